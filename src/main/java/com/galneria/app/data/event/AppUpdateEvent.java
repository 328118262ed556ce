/*
 * Carries an app update notice (version, description, url and a force flag) that can travel in a
 * Parcel. CREATOR rebuilds it through the Parcel constructor, which reads the fields back in
 * sequence. writeToParcel and that constructor must therefore keep the same field order.
 */
package com.galneria.app.data.event;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateEvent implements Parcelable {

    public String version;
    public String desc;
    public String url;
    public boolean isForce;

    public AppUpdateEvent(String version, String desc, String url, boolean isForce) {
        this.version = version;
        this.desc = desc;
        this.url = url;
        this.isForce = isForce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.desc);
        dest.writeString(this.url);
        // The flag is written as byte 1 or 0.
        dest.writeByte(this.isForce ? (byte) 1 : (byte) 0);
    }

    /**
     * Any nonzero byte reads back as true.
     */
    protected AppUpdateEvent(Parcel in) {
        this.version = in.readString();
        this.desc = in.readString();
        this.url = in.readString();
        this.isForce = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AppUpdateEvent> CREATOR = new Parcelable.Creator<AppUpdateEvent>() {
        @Override
        public AppUpdateEvent createFromParcel(Parcel source) {
            return new AppUpdateEvent(source);
        }

        @Override
        public AppUpdateEvent[] newArray(int size) {
            return new AppUpdateEvent[size];
        }
    };
}
