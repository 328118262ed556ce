/*
 * Response model with three message entries, read by Gson from the JSON keys system, deal and
 * social. Each entry holds a text string and a count, and a key absent from the JSON leaves its
 * getter returning null.
 */
package com.galneria.app.data.remote.response;

import com.google.gson.annotations.SerializedName;

public class NewMessageResponse {

    @SerializedName("system")
    private MessageEntity system;
    @SerializedName("deal")
    private MessageEntity deal;
    @SerializedName("social")
    private MessageEntity social;

    public NewMessageResponse() {
    }

    public MessageEntity getSystem() {
        return system;
    }

    public void setSystem(MessageEntity system) {
        this.system = system;
    }

    public MessageEntity getDeal() {
        return deal;
    }

    public void setDeal(MessageEntity deal) {
        this.deal = deal;
    }

    public MessageEntity getSocial() {
        return social;
    }

    public void setSocial(MessageEntity social) {
        this.social = social;
    }

    /**
     * Static nested class used for all three entries. Fields absent from the JSON keep their Java
     * defaults, which are a null text and a zero count.
     */
    public static class MessageEntity {
        private String text;

        private int count;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
