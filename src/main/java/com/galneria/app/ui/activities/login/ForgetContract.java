/*
 * Pairs the forgot-password presenter and view: the view asks for validation, a code and a reset,
 * and the presenter reports results back.
 */
package com.galneria.app.ui.activities.login;

public interface ForgetContract {

    interface Presenter extends LoginPresenterBase {
        int verifyForm(CharSequence phone, CharSequence code, CharSequence newPassword);

        void findPassword(String phone, String code, String newPassword);

    }

    interface View extends LoginViewBase {
        void onFindPasswordSuccess();

        void onFindPasswordFailed(Throwable throwable);

    }

}
