package com.galneria.app.data.remote.response;

/**
 * One wallet record: coin is the signed change, state one of BillState.
 */
public class BillResponse {

    private String billId;
    private String title;
    private int coin;
    private int state;
    private long createdAt;

    public String getBillId() {
        return billId;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public int getState() {
        return state;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
