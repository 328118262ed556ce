/*
 * Request body holding a cash amount as an int and an account type string, both set only in the
 * constructor and read through getters.
 */
package com.galneria.app.data.remote.request;

public class CashRequest {
    private int amount;
    private String accountType;

    public CashRequest(int amount, String accountType) {
        this.amount = amount;
        this.accountType = accountType;
    }

    public int getAmount() {
        return amount;
    }

    public String getAccountType() {
        return accountType;
    }
}
