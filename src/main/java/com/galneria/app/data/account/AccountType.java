/*
 * Integer codes from IAccount.getAccountType: PHONE for PhoneAccount, SNS for SnsAccount.
 */
package com.galneria.app.data.account;

public class AccountType {

    private AccountType() {
    }

    public static final int PHONE = 1;

    public static final int SNS = 2;
}
