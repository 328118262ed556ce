/*
 * Pairs a fixed row identity (type, title and icon), set once in the constructor, with the latest
 * text and the unread count, which the setters replace.
 */
package com.galneria.app.data.model;

import android.support.annotation.DrawableRes;

/**
 * One row of the message tab: a message type (MessageType) with its latest text and unread count.
 */
public class MessageGroup {

    private final int groupType;
    private final String title;
    @DrawableRes
    private final int icon;
    /**
     * Null until setNewMessage is called; unreadCount likewise starts at 0.
     */
    private String newMessage;
    private int unreadCount;

    /**
     * groupType, title and icon are final, so showing a row of another type takes a new
     * MessageGroup.
     */
    public MessageGroup(int groupType, String title, @DrawableRes int icon) {
        this.groupType = groupType;
        this.title = title;
        this.icon = icon;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getTitle() {
        return title;
    }

    @DrawableRes
    public int getIconRes() {
        return icon;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
