/*
 * Immutable profile of an authorised third-party account: open type, open id, avatar, nickname,
 * gender and area. It can be passed between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and CREATOR is how Android
 * rebuilds an instance from a Parcel.
 */
package com.galneria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizedSnsInfo implements Parcelable {

    private final String openType;
    private final String openId;
    private final String avatar;
    private final String nick;
    private final int gender;
    private final String area;

    public AuthorizedSnsInfo(String openType, String openId, String avatar, String nick, int gender, String area) {
        this.openType = openType;
        this.openId = openId;
        this.avatar = avatar;
        this.nick = nick;
        this.gender = gender;
        this.area = area;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public int getGender() {
        return gender;
    }

    public String getArea() {
        return area;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five strings and one int, with gender as the fifth value. The constructor below
        // reads them back in this exact order, so inserting or moving a field here without the
        // same change there shifts every later value.
        dest.writeString(this.openType);
        dest.writeString(this.openId);
        dest.writeString(this.avatar);
        dest.writeString(this.nick);
        dest.writeInt(this.gender);
        dest.writeString(this.area);
    }

    /**
     * Mirrors writeToParcel step by step. For example, reading area before gender would pull the
     * int slot as a string.
     */
    protected AuthorizedSnsInfo(Parcel in) {
        this.openType = in.readString();
        this.openId = in.readString();
        this.avatar = in.readString();
        this.nick = in.readString();
        this.gender = in.readInt();
        this.area = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a single instance and newArray to size arrays of
     * this type.
     */
    public static final Creator<AuthorizedSnsInfo> CREATOR = new Creator<AuthorizedSnsInfo>() {
        @Override
        public AuthorizedSnsInfo createFromParcel(Parcel source) {
            return new AuthorizedSnsInfo(source);
        }

        @Override
        public AuthorizedSnsInfo[] newArray(int size) {
            return new AuthorizedSnsInfo[size];
        }
    };
}
