/*
 * Holds one string, read by Gson from the JSON key qiniuToken, with a plain getter and setter.
 */
package com.galneria.app.data.remote.response;

import com.google.gson.annotations.SerializedName;

/**
 * 七牛获取uptoken
 */
public class QiNIuTokenResponse {

    @SerializedName("qiniuToken")
    private String qiniuToken;

    public String getQiniuToken() {
        return qiniuToken;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }
}
