package com.galneria.app.data.model;

import com.galneria.app.data.remote.response.MessageResponse;

/**
 * One row of a notification list: type 0 is the new-fans summary, type 1 a message.
 */
public class NotificationItem {

    private final int type;
    private final MessageResponse message;

    public NotificationItem(int type, MessageResponse message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public MessageResponse getMessage() {
        return message;
    }
}
