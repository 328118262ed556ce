/*
 * Response model pairing a success flag with an int relation value; when unset, these default to
 * false and zero.
 */
package com.galneria.app.data.remote.response;

public class RelationResponse {
    private boolean isSuccess;
    private int relation;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
