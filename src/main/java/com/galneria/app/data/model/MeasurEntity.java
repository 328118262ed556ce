/*
 * Holds three body measurements and carries them through a Parcel as three ints in the order b, w,
 * h. Because a Parcel holds no field names, writeToParcel and the Parcel constructor must keep
 * that order.
 */
package com.galneria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bust, waist and hip in cm; 0 = not given.
 */
public class MeasurEntity implements Parcelable {

    private int b;
    private int w;
    private int h;

    /**
     * All three start at 0, the not-given value; a new UserInfo starts with one of these.
     */
    public MeasurEntity() {
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.b);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
    }

    /**
     * Reads b, w and then h, matching writeToParcel; swapping two of these reads would quietly
     * exchange the values without any error.
     */
    protected MeasurEntity(Parcel in) {
        this.b = in.readInt();
        this.w = in.readInt();
        this.h = in.readInt();
    }

    public static final Creator<MeasurEntity> CREATOR = new Creator<MeasurEntity>() {
        @Override
        public MeasurEntity createFromParcel(Parcel source) {
            return new MeasurEntity(source);
        }

        @Override
        public MeasurEntity[] newArray(int size) {
            return new MeasurEntity[size];
        }
    };
}
