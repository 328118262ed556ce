/*
 * Holds a video URL and a cover URL and carries them through a Parcel in the order origin, then
 * cover. The class has no setters and no public constructor; the Parcel constructor is the only
 * code here that assigns the fields.
 */
package com.galneria.app.data.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video of a video status: origin is its URL, cover a still image URL.
 */
public class VideoEntity implements Parcelable {

    private String origin;
    private String cover;

    public String getOrigin() {
        return origin;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.origin);
        dest.writeString(this.cover);
    }

    /**
     * Reads origin, then cover, the order writeToParcel writes them.
     */
    protected VideoEntity(Parcel in) {
        this.origin = in.readString();
        this.cover = in.readString();
    }

    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };
}
