/*
 * A read-only user row holding an id, a nick, an avatar, a status count, a long time value and a
 * flag. It has getters only and, unlike BaseUserResponse, is not Parcelable.
 */
package com.galneria.app.data.remote.response;

public class HotUserResponse {

    private String userId;
    private String nick;
    private String avatar;
    private int statusCount;
    private long lastAt;
    private boolean isNew;

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatusCount() {
        return statusCount;
    }

    public long getLastAt() {
        return lastAt;
    }

    public boolean isNew() {
        return isNew;
    }
}
