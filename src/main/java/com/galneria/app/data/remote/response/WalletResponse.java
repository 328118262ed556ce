package com.galneria.app.data.remote.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * coin is the balance; amount the part of it that may be withdrawn (income); account the bound
 * withdrawal account.
 */
public class WalletResponse implements Parcelable {

    private int coin;
    private int ticketCount;
    private int incomeTotal;
    private int incomeToday;
    private int amount;
    private AccountEntity account;

    public int getCoin() {
        return coin;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getIncomeTotal() {
        return incomeTotal;
    }

    public int getIncomeToday() {
        return incomeToday;
    }

    public int getAmount() {
        return amount;
    }

    public AccountEntity getAccount() {
        return account;
    }

    public static class AccountEntity implements Parcelable {
        private String alipay;

        public AccountEntity() {
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.alipay);
        }

        protected AccountEntity(Parcel in) {
            this.alipay = in.readString();
        }

        public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
            @Override
            public AccountEntity createFromParcel(Parcel source) {
                return new AccountEntity(source);
            }

            @Override
            public AccountEntity[] newArray(int size) {
                return new AccountEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coin);
        dest.writeInt(this.ticketCount);
        dest.writeInt(this.incomeTotal);
        dest.writeInt(this.incomeToday);
        dest.writeInt(this.amount);
        dest.writeParcelable(this.account, flags);
    }

    protected WalletResponse(Parcel in) {
        this.coin = in.readInt();
        this.ticketCount = in.readInt();
        this.incomeTotal = in.readInt();
        this.incomeToday = in.readInt();
        this.amount = in.readInt();
        this.account = in.readParcelable(AccountEntity.class.getClassLoader());
    }

    public static final Creator<WalletResponse> CREATOR = new Creator<WalletResponse>() {
        @Override
        public WalletResponse createFromParcel(Parcel source) {
            return new WalletResponse(source);
        }

        @Override
        public WalletResponse[] newArray(int size) {
            return new WalletResponse[size];
        }
    };
}
