/*
 * Open-id account, built by AccountManager.update when both open id and open type are stored. It
 * keeps the user id, open type, open id and UserInfo as given, and reports AccountType.SNS. Only
 * the UserInfo can be replaced, and AccountManager.getPhone reads the phone from that UserInfo.
 */
package com.galneria.app.data.account;

import com.galneria.app.data.model.UserInfo;

public class SnsAccount implements IAccount {

    private UserInfo userInfo;
    private String userId;
    private String openType;
    private String openId;

    public SnsAccount(String userId, String openType, String openId, UserInfo userInfo) {
        this.userId = userId;
        this.openType = openType;
        this.openId = openId;
        this.userInfo = userInfo;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public int getAccountType() {
        return AccountType.SNS;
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
