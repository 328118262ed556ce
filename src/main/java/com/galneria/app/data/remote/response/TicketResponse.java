/*
 * Response model for a ticket: its ID, a coin amount, a minimum coin amount for use, and an expiry
 * time kept as a long.
 */
package com.galneria.app.data.remote.response;

public class TicketResponse {

    private String ticketId;
    private int coin;
    private int useMinCoin;
    /**
     * This class does no conversion, so the unit is whatever the JSON sends.
     */
    private long expireAt;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getUseMinCoin() {
        return useMinCoin;
    }

    public void setUseMinCoin(int useMinCoin) {
        this.useMinCoin = useMinCoin;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }
}
