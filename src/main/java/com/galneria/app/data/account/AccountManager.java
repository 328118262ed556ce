/*
 * Keeps one process-wide record of the signed-in account. update() reads the stored login data
 * from PreferencesHelper. It builds a SnsAccount when both open id and open type are present, and
 * otherwise a PhoneAccount. Reads go through the in-memory mAccount. setUserInformation writes to
 * preferences and to memory, while logout only drops the in-memory account until update() runs
 * again.
 */
package com.galneria.app.data.account;

import android.content.Context;
import android.text.TextUtils;

import com.galneria.app.data.local.PreferencesHelper;
import com.galneria.app.data.model.UserInfo;

public final class AccountManager {

    private static volatile AccountManager sInstance;
    private PreferencesHelper mPreferencesHelper;
    private IAccount mAccount;

    /**
     * mAccount is always null here, so construction always loads the account from preferences.
     */
    private AccountManager(Context applicationContext) {
        mPreferencesHelper = PreferencesHelper.getInstance(applicationContext);
        if (mAccount == null) {
            update();
        }
    }


    /**
     * Double-checked locking on the volatile field; only the first call's context is used.
     */
    public static AccountManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccountManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing while no account is held, such as after logout, so preferences stay unchanged
     * then.
     */
    public void setUserInformation(UserInfo userInformation) {
        if (mAccount != null) {
            mPreferencesHelper.putUserInfo(userInformation);
            mAccount.setUserInformation(userInformation);
        }
    }

    public UserInfo getUserInformation() {
        return mAccount != null ? mAccount.getUserInformation() : null;
    }

    public void update() {
        String userId = mPreferencesHelper.getUserId();
        String openType = mPreferencesHelper.getOpenType();
        String openId = mPreferencesHelper.getOpenId();
        String phone = mPreferencesHelper.getPhone();
        UserInfo userInfo = mPreferencesHelper.getUserInfo();
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(openType)) {
            mAccount = new SnsAccount(userId, openType, openId, userInfo);
        } else {
            mAccount = new PhoneAccount(userId, phone, userInfo);
        }
    }

    public String getPhone() {
        // A PhoneAccount answers from its phone field; any other account reads it from its
        // UserInfo, which must be non-null.
        return mAccount != null ? mAccount instanceof PhoneAccount ? ((PhoneAccount) mAccount).getPhone()
                : mAccount.getUserInformation().getPhone() : null;
    }

    public String getUserId() {
        return mAccount != null ? mAccount.getUserId() : null;
    }

    /**
     * update() always creates an account, so a missing or empty stored user id is what makes this
     * false.
     */
    public boolean isLogin() {
        return mAccount != null && !TextUtils.isEmpty(mAccount.getUserId());
    }

    public void logout() {
        mAccount = null;
    }
}
