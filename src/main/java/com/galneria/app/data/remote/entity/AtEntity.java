/*
 * Holds one mentioned user's id and nick and carries them through a Parcel. Both are strings,
 * written and read in the same order: userId, then nick.
 */
package com.galneria.app.data.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user mentioned (@) in a status.
 */
public class AtEntity implements Parcelable {

    private String userId;
    private String nick;

    /**
     * Both fields start null.
     */
    public AtEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nick);
    }

    /**
     * Reads userId, then nick, the order writeToParcel uses; a null string written comes back as
     * null.
     */
    protected AtEntity(Parcel in) {
        this.userId = in.readString();
        this.nick = in.readString();
    }

    /**
     * Parcel calls this to rebuild an AtEntity; newArray lets it make a typed array.
     */
    public static final Creator<AtEntity> CREATOR = new Creator<AtEntity>() {
        @Override
        public AtEntity createFromParcel(Parcel source) {
            return new AtEntity(source);
        }

        @Override
        public AtEntity[] newArray(int size) {
            return new AtEntity[size];
        }
    };
}
