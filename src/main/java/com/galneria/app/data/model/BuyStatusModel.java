/*
 * Carries the details of a post offered for purchase: the post id, an avatar, an image count or
 * size, and a price. It can be parcelled so it can move between components. The fields are set
 * only by the constructors and exposed through getters, so instances do not change after creation.
 * writeToParcel and the Parcel constructor must agree on field order.
 */
package com.galneria.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyStatusModel implements Parcelable {

    /**
     * Not declared final, but nothing in this class assigns these fields outside its constructors.
     */
    private String statusId;
    private String avatar;
    private int imageSize;
    private int price;

    public BuyStatusModel(String statusId, String avatar, int imageSize, int price) {
        this.statusId = statusId;
        this.avatar = avatar;
        this.imageSize = imageSize;
        this.price = price;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings followed by two ints; the Parcel constructor reads them in this same
        // order.
        dest.writeString(this.statusId);
        dest.writeString(this.avatar);
        dest.writeInt(this.imageSize);
        dest.writeInt(this.price);
    }

    /**
     * Reading imageSize and price in swapped order would not fail, because both are ints; the two
     * values would simply be exchanged silently.
     */
    protected BuyStatusModel(Parcel in) {
        this.statusId = in.readString();
        this.avatar = in.readString();
        this.imageSize = in.readInt();
        this.price = in.readInt();
    }

    public static final Creator<BuyStatusModel> CREATOR = new Creator<BuyStatusModel>() {
        @Override
        public BuyStatusModel createFromParcel(Parcel source) {
            return new BuyStatusModel(source);
        }

        @Override
        public BuyStatusModel[] newArray(int size) {
            return new BuyStatusModel[size];
        }
    };
}
