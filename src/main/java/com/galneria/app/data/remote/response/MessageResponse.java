package com.galneria.app.data.remote.response;

/**
 * One notification: image is the related user's avatar or picture, jump where a tap leads.
 */
public class MessageResponse {

    private String msgId;
    private String title;
    private String text;
    private String image;
    private long createdAt;
    private JumpResponse jump;

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public JumpResponse getJump() {
        return jump;
    }
}
