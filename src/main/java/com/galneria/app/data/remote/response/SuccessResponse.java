package com.galneria.app.data.remote.response;

public class SuccessResponse {

    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }
}
