/*
 * Collects a phone number, password and SMS verification code, then binds the number through
 * LoginRepository. The send-code button runs verifyPhone and then createVerifyCode, and a
 * successful code request starts a 60-second CountDownTimer that keeps the button locked. The
 * confirm button runs verifyForm and then bindPhone. Which buttons are enabled is driven by a text
 * watcher on the phone field, attached only between onResume and onPause, and by a combineLatest
 * stream over all three fields. Request subscriptions deliver results on the main thread and are
 * held in mSubscriptions until onDestroy unsubscribes them.
 */
package com.galneria.app.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.LoginRepository;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.PhoneUtils;
import com.galneria.app.widget.MTitleBar;
import com.galneria.app.widget.SimpleTextWatcher;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.subscriptions.CompositeSubscription;

public class BindPhoneActivity extends BaseActivity {
    /**
     * Result codes returned by verifyPhone and verifyForm and switched on by the two click
     * handlers.
     */
    public static final int STSTUS_EMPTY = 1;
    public static final int STATUS_PHONE_INVALID = 3;
    public static final int STATUS_PASSWORD_INVALID = 4;
    public static final int STATUS_VALID = 0;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.btn_send_code)
    Button mBtnSendCode;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_confirm)
    TextView mBtnConfirm;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    /**
     * Set from DataManager.getInstance in onCreate and used for both the code request and the bind
     * request.
     */
    LoginRepository mLoginRepository;

    /**
     * Holds the request subscriptions from bindPhone and createVerifyCode so that onDestroy can
     * cancel them together.
     */
    CompositeSubscription mSubscriptions;

    /**
     * Enables the send-code button whenever the phone field is non-empty; the phone format is
     * checked only on click, by verifyPhone. While a countdown runs, an edit can re-enable the
     * button, but the next onTick disables it again within a second.
     */
    private SimpleTextWatcher actionEnableWatcher = new SimpleTextWatcher() {
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (TextUtils.isEmpty(s.toString())) {
                mBtnSendCode.setEnabled(false);
            } else {
                mBtnSendCode.setEnabled(true);
            }
        }
    };

    /**
     * A 60-second lockout with 1-second ticks, started only after a successful code request. Each
     * tick shows the whole seconds left: with 42800 ms remaining, 42800 / 1000 gives 42 in the
     * label.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnSendCode.setEnabled(false);
            mBtnSendCode.setText(String.format("%sS后可重新获取", String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is unlocked and relabelled so another code can
            // be requested.
            mBtnSendCode.setEnabled(true);
            mBtnSendCode.setText(R.string.get_code_again);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        mLoginRepository = DataManager.getInstance(this.getApplicationContext());
        mSubscriptions = new CompositeSubscription();

        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is read at click time. Only STATUS_VALID sends a request, and an
                // empty result disables the button again.
                switch (verifyPhone(mEtPhone.getText().toString())) {
                    case STSTUS_EMPTY:
                        mBtnSendCode.setEnabled(false);
                        break;
                    case STATUS_PHONE_INVALID:
                        Toast.makeText(BindPhoneActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                        break;
                    case STATUS_VALID:
                        createVerifyCode(mEtPhone.getText().toString());
                        break;
                    default:
                        break;
                }
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On STATUS_VALID, confirm is disabled before bindPhone so repeated taps cannot
                // start a second bind while one is pending. Confirm becomes enabled again only
                // when the combineLatest stream below emits, that is, after one of the fields
                // changes.
                switch (verifyForm(mEtPhone.getText().toString(),
                        mEtPassword.getText().toString(), mEtVerifyCode.getText().toString())) {
                    case STSTUS_EMPTY:
                        mBtnSendCode.setEnabled(false);
                        break;
                    case STATUS_PHONE_INVALID:
                        Toast.makeText(BindPhoneActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                        break;
                    case STATUS_PASSWORD_INVALID:
                        Toast.makeText(BindPhoneActivity.this, "密码格式不对", Toast.LENGTH_SHORT).show();
                        break;
                    case STATUS_VALID:
                        mBtnConfirm.setEnabled(false);
                        bindPhone(mEtPhone.getText().toString(), mEtPassword.getText().toString(), mEtVerifyCode.getText().toString());
                        break;
                    default:
                        break;
                }
            }
        });

        // Both buttons start disabled; the phone watcher and the combined field stream enable them
        // as text is entered.
        mBtnSendCode.setEnabled(false);
        mBtnConfirm.setEnabled(false);

        // Maps the latest text of phone, password and code to true only when all three are
        // non-empty; for example, phone and password filled but code empty gives false.
        Func3<TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, Boolean> combineFunc = new Func3<TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, Boolean>() {
            @Override
            public Boolean call(TextViewAfterTextChangeEvent event1, TextViewAfterTextChangeEvent event2, TextViewAfterTextChangeEvent event3) {
                if (TextUtils.isEmpty(event1.editable().toString()) || TextUtils.isEmpty(event2.editable().toString()) || TextUtils.isEmpty(event3.editable().toString())) {
                    return false;
                }
                return true;
            }
        };

        // combineLatest emits only after each of the three sources has emitted once, then again on
        // every later change, recomputing confirm's enabled state from the latest three texts.
        Observable.combineLatest(RxTextView.afterTextChangeEvents(mEtPhone), RxTextView.afterTextChangeEvents(mEtPassword), RxTextView.afterTextChangeEvents(mEtVerifyCode), combineFunc)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean allFilled) {
                        if (allFilled) {
                            mBtnConfirm.setEnabled(true);
                        } else {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                });
    }

    private void bindPhone(String phone, String password, String verifyCode) {
        // The number is converted with PhoneUtils.getNumberWithCountryCode before sending. Results
        // are observed on the main thread because the callbacks show toasts and finish the
        // activity.
        Subscription subscription = mLoginRepository.bindPhone(
                PhoneUtils.getNumberWithCountryCode(phone),
                password, verifyCode
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        // A response whose isSuccess is false does nothing here: no toast is
                        // shown, and confirm stays disabled until a field is edited.
                        if (successResponse.isSuccess()) {
                            onBindSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onBindFailure(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void onBindSuccess() {
        Toast.makeText(this, "绑定成功！", Toast.LENGTH_SHORT).show();
        onUMengEvent("bind_phone");
        finish();
    }

    private void onBindFailure(Throwable throwable) {
        // Only an APIException with code PhoneAlreadyBindError gets its own message; every other
        // error, including errors that are not APIExceptions, falls through to the generic retry
        // toast.
        if (throwable instanceof APIException) {
            APIException exception = (APIException) throwable;
            if (exception.code().equals("PhoneAlreadyBindError")) {
                Toast.makeText(this, "该手机号已经被绑定了", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this, "绑定失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    private void createVerifyCode(String phone) {
        // Requests an SMS code for the number with its country-code prefix, passing the argument 3
        // as given. The countdown starts only on a successful response, so a failed request leaves
        // the button usable.
        Subscription subscription = mLoginRepository.getCode(
                PhoneUtils.getNumberWithCountryCode(phone),
                3
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        if (successResponse.isSuccess()) {
                            mTimer.start();
                            Toast.makeText(BindPhoneActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onSendCodeFailure(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Maps the APIException codes PhoneAlreadyBindError and SmsFrequentlyError to specific toasts;
     * any other failure shows the generic failure toast.
     */
    private void onSendCodeFailure(Throwable throwable) {
        if (throwable instanceof APIException) {
            APIException exception = (APIException) throwable;
            if (exception.code().equals("PhoneAlreadyBindError")) {
                Toast.makeText(BindPhoneActivity.this, "该手机号已经被绑定了", Toast.LENGTH_SHORT).show();
                return;
            } else if (exception.code().equals("SmsFrequentlyError")) {
                Toast.makeText(BindPhoneActivity.this, "验证码发送次数频繁，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(BindPhoneActivity.this, "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * The checks run in order and a later one overwrites an earlier one, so the last failing check
     * decides the result. An empty phone returns STSTUS_EMPTY only if PhoneUtils.isValidNumber
     * accepts the empty string; otherwise it returns STATUS_PHONE_INVALID.
     */
    private int verifyPhone(CharSequence phone) {
        int status = STATUS_VALID;
        if (TextUtils.isEmpty(phone)) {
            status = STSTUS_EMPTY;
        }
        if (!PhoneUtils.isValidNumber(phone.toString())) {
            status = STATUS_PHONE_INVALID;
        }
        return status;
    }

    /**
     * Uses the same overwrite order as verifyPhone, with the password check last. A form with both
     * a bad phone and a bad password therefore returns STATUS_PASSWORD_INVALID, and only the
     * password toast is shown.
     */
    private int verifyForm(String phone, String password, String verifyCode) {
        int status = STATUS_VALID;
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(verifyCode)) {
            status = STSTUS_EMPTY;
        }
        if (!PhoneUtils.isValidNumber(phone)) {
            status = STATUS_PHONE_INVALID;
        }
        if (!PhoneUtils.isValidPassword(password)) {
            status = STATUS_PASSWORD_INVALID;
        }
        return status;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is attached on resume and removed on pause, so edits made while the activity
        // is paused do not change the send-code button.
        mEtPhone.addTextChangedListener(actionEnableWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEtPhone.removeTextChangedListener(actionEnableWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending requests and stops the countdown so their callbacks stop being
        // delivered to a destroyed activity.
        mSubscriptions.unsubscribe();
        mTimer.cancel();
    }
}
