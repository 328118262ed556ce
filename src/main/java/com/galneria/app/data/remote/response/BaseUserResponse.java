/*
 * Holds a listed user's id, nick, avatar, gender and description and carries them through a
 * Parcel. writeToParcel and the Parcel constructor handle the five fields in the same order, with
 * the one int, gender, coming after three strings. There are only getters, so the Parcel
 * constructor is the only code here that assigns the fields.
 */
package com.galneria.app.data.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as listed among fans, idols and @ candidates.
 */
public class BaseUserResponse implements Parcelable {

    private String userId;
    private String nick;
    private String avatar;
    /**
     * Goes through the Parcel as an int, in fourth place between avatar and desc.
     */
    private int gender;
    private String desc;

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeInt(this.gender);
        dest.writeString(this.desc);
    }

    /**
     * Reads userId, nick, avatar, gender and desc in writeToParcel's order; the readInt must stay
     * fourth, or every later field shifts.
     */
    protected BaseUserResponse(Parcel in) {
        this.userId = in.readString();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.gender = in.readInt();
        this.desc = in.readString();
    }

    /**
     * Parcel uses this to rebuild the object; newArray lets it make typed arrays.
     */
    public static final Creator<BaseUserResponse> CREATOR = new Creator<BaseUserResponse>() {
        @Override
        public BaseUserResponse createFromParcel(Parcel source) {
            return new BaseUserResponse(source);
        }

        @Override
        public BaseUserResponse[] newArray(int size) {
            return new BaseUserResponse[size];
        }
    };
}
