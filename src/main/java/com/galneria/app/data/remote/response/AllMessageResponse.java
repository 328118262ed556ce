package com.galneria.app.data.remote.response;

import java.util.List;

/**
 * A page of messages of one type; fans is a summary of new fans, sent on the first social page.
 */
public class AllMessageResponse {

    private MessageResponse fans;
    private List<MessageResponse> msgs;

    public MessageResponse getFans() {
        return fans;
    }

    public List<MessageResponse> getMsgs() {
        return msgs;
    }
}
