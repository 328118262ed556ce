/*
 * Describes one image of a status and carries it through a Parcel as a string, a byte and an int.
 * Both writeToParcel and the Parcel constructor use that same order.
 */
package com.galneria.app.data.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a status: origin is its URL (its upload key when posting), visible false while a
 * paid image is not bought, sortId its place in the status.
 */
public class ImageEntity implements Parcelable {

    private String origin;
    /**
     * False until set, so a new ImageEntity counts as not visible.
     */
    private boolean visible;
    /**
     * 0 until set.
     */
    private int sortId;

    public ImageEntity() {
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.origin);
        // Parcel writes the boolean as one byte here: 1 for true, 0 for false.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortId);
    }

    protected ImageEntity(Parcel in) {
        this.origin = in.readString();
        // Any nonzero byte reads as true, so the 1 written above comes back true and the 0 comes
        // back false.
        this.visible = in.readByte() != 0;
        this.sortId = in.readInt();
    }

    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
