/*
 * Holds a jump target whose type decides what id refers to; web holds the page for web types.
 * JumpResponse itself is not Parcelable, but its nested WebEntity is, carrying url and isBar in
 * that order.
 */
package com.galneria.app.data.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a banner, ad or message leads: type is one of JumpType, id the status, list or user id,
 * web the page for types 5 and 8.
 */
public class JumpResponse {

    private int type;
    private String id;
    private WebEntity web;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public WebEntity getWeb() {
        return web;
    }

    /**
     * A page target: the url to load plus the isBar flag; it has getters only.
     */
    public static class WebEntity implements Parcelable {
        private String url;
        private boolean isBar;

        public String getUrl() {
            return url;
        }

        public boolean isBar() {
            return isBar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            // The boolean is written as one byte, 1 or 0, and the constructor reads any nonzero
            // byte back as true.
            dest.writeByte(this.isBar ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads url, then isBar, matching the order writeToParcel uses.
         */
        protected WebEntity(Parcel in) {
            this.url = in.readString();
            this.isBar = in.readByte() != 0;
        }

        /**
         * Rebuilds WebEntity objects from a Parcel. JumpResponse has no CREATOR of its own, so
         * only its web part can travel in a Parcel.
         */
        public static final Creator<WebEntity> CREATOR = new Creator<WebEntity>() {
            @Override
            public WebEntity createFromParcel(Parcel source) {
                return new WebEntity(source);
            }

            @Override
            public WebEntity[] newArray(int size) {
                return new WebEntity[size];
            }
        };
    }
}
