/*
 * Holds a province id and a city id and carries them through a Parcel. Both are written and read
 * as ints, province first, so writeToParcel and the Parcel constructor must change together.
 */
package com.galneria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Province and city ids as in the city data.
 */
public class AreaEntity implements Parcelable {

    private int province;
    private int city;

    /**
     * Leaves both ids at 0, which is also what the AreaEntity a new UserInfo creates holds.
     */
    public AreaEntity() {
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.province);
        dest.writeInt(this.city);
    }

    /**
     * Reads in the order writeToParcel wrote, province then city, because a Parcel stores no field
     * names.
     */
    protected AreaEntity(Parcel in) {
        this.province = in.readInt();
        this.city = in.readInt();
    }

    public static final Creator<AreaEntity> CREATOR = new Creator<AreaEntity>() {
        @Override
        public AreaEntity createFromParcel(Parcel source) {
            return new AreaEntity(source);
        }

        @Override
        public AreaEntity[] newArray(int size) {
            return new AreaEntity[size];
        }
    };
}
