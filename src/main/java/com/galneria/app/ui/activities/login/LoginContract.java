/*
 * Defines the two sides of the login screen: the Presenter takes user input and form checks, and
 * the View receives mode switches, background, results and sign-up navigation.
 */
package com.galneria.app.ui.activities.login;

import android.content.Intent;

import com.galneria.app.data.model.AuthorizedSnsInfo;

public interface LoginContract {

    interface Presenter extends LoginPresenterBase{
        void loginOrSignUp(String phone, String password);

        void loginBySNS(String sns);

        /**
         * Returns one of LoginActivity's STATUS_ codes; callers compare the result with
         * STATUS_VALID.
         */
        int verifyForm(CharSequence phone, CharSequence password);

        int verifyPhone(CharSequence phone);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes PHONE_MODE_CODES or PHONE_MODE_PASSWORD.
         */
        void switchPhoneMode(int phoneMode);

        void getBackground();
    }

    interface View extends LoginViewBase{

        void showUIWithCode();

        void showUIWithPassword();

        void showBackground(String image);

        /**
         * loginType holds an SNS label for LOGIN_MODE_SNS and a numeric phone mode for
         * LOGIN_MODE_PHONE.
         */
        void onLoginSuccess(int loginMode, String loginType);

        void onLoginFailed(Throwable throwable);

        void jumpSignUpByPhone(String phone, String code);

        void jumpSignUpBySns(AuthorizedSnsInfo authorizedSnsInfo);
    }
}
