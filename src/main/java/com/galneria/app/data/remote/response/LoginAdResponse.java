package com.galneria.app.data.remote.response;

public class LoginAdResponse {

    private String ad;

    public String getAd() {
        return ad;
    }
}
