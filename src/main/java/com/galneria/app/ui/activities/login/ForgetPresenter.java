/*
 * Validates the forgot-password form, requests a verification code and resets the password through
 * LoginRepository, reporting each result to the attached view on the main thread. getCode starts a
 * 60-second CountDownTimer that updates the send-code label each second and restores it at the
 * end. attachView must come before verifyForm, which calls the view without a null check. The
 * other callbacks skip a null view, and detachView drops the view and cancels pending requests.
 */
package com.galneria.app.ui.activities.login;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galneria.app.data.LoginRepository;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.utils.PhoneUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ForgetPresenter implements ForgetContract.Presenter {

    private final LoginRepository mLoginRepository;

    /**
     * Collects request subscriptions so detachView cancels them together; once unsubscribed, a
     * CompositeSubscription unsubscribes anything added later right away.
     */
    private final CompositeSubscription mSubscriptions;

    private ForgetContract.View mForgetView;

    public ForgetPresenter(@NonNull LoginRepository loginRepository) {
        mLoginRepository = loginRepository;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 获取验证码计时器
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        // Ticks every 1000 ms over 60000 ms; the integer division truncates, so 59980 ms shows as
        // "59".
        @Override
        public void onTick(long millisUntilFinished) {
            if (mForgetView != null) {
                mForgetView.showGettingCodeUI(String.valueOf(millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (mForgetView != null) {
                mForgetView.showGetCodeUI(false);
            }
        }
    };

    /**
     * 验证表单
     *
     * @param phone       手机号
     * @param code        验证码
     * @param newPassword 新密码
     * @return 结果
     */
    @Override
    public int verifyForm(CharSequence phone, CharSequence code, CharSequence newPassword) {
        // Checks run in order and each failure overwrites the earlier one: an empty code with a
        // bad password returns STATUS_PASSWORD_INVALID, not STATUS_EMPTY.
        int formStatus = ForgetActivity.STATUS_VALID;
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(newPassword)) {
            formStatus = ForgetActivity.STATUS_EMPTY;
        }
        if (!PhoneUtils.isValidNumber(phone.toString())) {
            formStatus = ForgetActivity.STATUS_PHONE_INVALID;
        }
        if (!PhoneUtils.isValidPassword(newPassword)) {
            formStatus = ForgetActivity.STATUS_PASSWORD_INVALID;
        }
        mForgetView.showInvalidFormUI(formStatus);
        return formStatus;
    }

    @Override
    public void findPassword(String phone, String code, String newPassword) {
        // The repository takes the new password before the code, the reverse of this method's
        // parameters, and the phone gets its country code added.
        mSubscriptions.add(mLoginRepository.findPassword(PhoneUtils.getNumberWithCountryCode(phone),
                newPassword, code).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SuccessResponse>() {
            @Override
            public void call(SuccessResponse response) {
                // A response whose isSuccess is false is reported as a failure.
                if (response.isSuccess()) {
                    if (mForgetView != null) {
                        mForgetView.onFindPasswordSuccess();
                    }
                } else if (mForgetView != null) {
                    mForgetView.onFindPasswordFailed(new IllegalStateException("password not reset"));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mForgetView != null) {
                    mForgetView.onFindPasswordFailed(throwable);
                }
            }
        }));
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    @Override
    public void getCode(String phone) {
        // The countdown starts before the request and runs whatever the result, so a failed
        // request still locks the button for 60 seconds.
        mTimer.start();

        mSubscriptions.add(mLoginRepository.getCode(PhoneUtils.getNumberWithCountryCode(phone), 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse response) {
                        // A response whose isSuccess is false reaches neither view callback, so no
                        // toast appears.
                        if (mForgetView != null && response.isSuccess()) {
                            mForgetView.onGetCodeSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (mForgetView != null) {
                            mForgetView.onGetCodeFailed(throwable);
                        }
                    }
                }));
    }

    @Override
    public void attachView(LoginViewBase view) {
        mForgetView = (ForgetContract.View) view;
    }

    @Override
    public void detachView() {
        // With the view cleared, later timer ticks and responses skip their callbacks.
        mForgetView = null;
        mSubscriptions.unsubscribe();
    }
}
