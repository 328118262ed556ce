/*
 * Response model with one boolean, read by Gson from the JSON key isExists.
 */
package com.galneria.app.data.remote.response;

import com.google.gson.annotations.SerializedName;

public class ExistResponse {

    @SerializedName("isExists")
    private boolean isExists;

    public boolean isExists() {
        return isExists;
    }

    public void setExists(boolean exists) {
        isExists = exists;
    }
}
