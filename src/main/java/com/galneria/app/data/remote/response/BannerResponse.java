/*
 * Response model for one banner: an image string plus a JumpResponse object, each with a plain
 * getter and setter.
 */
package com.galneria.app.data.remote.response;

public class BannerResponse {

    private String image;
    private JumpResponse jump;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public JumpResponse getJump() {
        return jump;
    }

    public void setJump(JumpResponse jump) {
        this.jump = jump;
    }

}
