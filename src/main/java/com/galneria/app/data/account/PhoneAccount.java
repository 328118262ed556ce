/*
 * Phone-number account, built by AccountManager.update when open id or open type is missing. It
 * keeps the user id, phone and UserInfo as given and reports AccountType.PHONE. Only the UserInfo
 * can be replaced afterwards.
 */
package com.galneria.app.data.account;

import com.galneria.app.data.model.UserInfo;

public class PhoneAccount implements IAccount {

    private UserInfo userInfo;
    private String userId;
    private String phone;

    public PhoneAccount(String userId, String phone, UserInfo userInfo) {
        this.userId = userId;
        this.phone = phone;
        this.userInfo = userInfo;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int getAccountType() {
        return AccountType.PHONE;
    }

    @Override
    public UserInfo getUserInformation() {
        return userInfo;
    }

    @Override
    public void setUserInformation(UserInfo user) {
        userInfo = user;
    }
}
