/*
 * Common view of an account: user id, AccountType code and a replaceable UserInfo.
 */
package com.galneria.app.data.account;

import com.galneria.app.data.model.UserInfo;

public interface IAccount {

    String getUserId();

    int getAccountType();

    UserInfo getUserInformation();

    void setUserInformation(UserInfo user);
}
