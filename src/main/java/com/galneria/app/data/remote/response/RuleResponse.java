package com.galneria.app.data.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recharge rule: coin bought for amount (fen), plus ticketCount bonus tickets; isFirst rules are
 * for a first recharge only, and isAvailable tells whether this user may take it.
 */
public class RuleResponse implements Parcelable {

    private String id;
    private String icon;
    private int coin;
    private int ticketCount;
    private int amount;
    private boolean isFirst;
    private boolean isAvailable;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public int getCoin() {
        return coin;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.icon);
        dest.writeInt(this.coin);
        dest.writeInt(this.ticketCount);
        dest.writeInt(this.amount);
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAvailable ? (byte) 1 : (byte) 0);
    }

    protected RuleResponse(Parcel in) {
        this.id = in.readString();
        this.icon = in.readString();
        this.coin = in.readInt();
        this.ticketCount = in.readInt();
        this.amount = in.readInt();
        this.isFirst = in.readByte() != 0;
        this.isAvailable = in.readByte() != 0;
    }

    public static final Creator<RuleResponse> CREATOR = new Creator<RuleResponse>() {
        @Override
        public RuleResponse createFromParcel(Parcel source) {
            return new RuleResponse(source);
        }

        @Override
        public RuleResponse[] newArray(int size) {
            return new RuleResponse[size];
        }
    };
}
