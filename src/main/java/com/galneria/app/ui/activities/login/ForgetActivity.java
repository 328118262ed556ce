/*
 * Runs the forgot-password screen: it reads a phone number, a verification code and a new password
 * from three form views and hands the work to ForgetContract.Presenter. Text-change streams enable
 * the send-code button while the phone field is non-empty and no countdown runs. They also enable
 * the confirm button once all three fields are non-empty. Send-code asks the presenter for a code,
 * while confirm first validates through verifyForm and calls findPassword only when that returns
 * STATUS_VALID. The presenter calls back into the View methods to show toasts, drive the countdown
 * label through mCountingDown, and finish the activity on success.
 */
package com.galneria.app.ui.activities.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.ui.base.BasePresenter;
import com.galneria.app.ui.base.MVPActivity;
import com.galneria.app.widget.MFormView;
import com.galneria.app.widget.MTitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func3;

public class ForgetActivity extends MVPActivity implements ForgetContract.View {
    private ForgetContract.Presenter mPresenter;

    /**
     * ForgetPresenter.verifyForm returns one of these, and showInvalidFormUI switches on them.
     */
    public static final int STATUS_VALID = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_PHONE_INVALID = 3;
    public static final int STATUS_PASSWORD_INVALID = 4;

    @BindView(R.id.forget_form_container)
    LinearLayout mForgetFormContainer;
    @BindView(R.id.phone_form_view)
    MFormView mPhoneFormView;
    @BindView(R.id.code_form_view)
    MFormView mCodeFormView;
    @BindView(R.id.password_form_view)
    MFormView mPasswordFormView;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;

    /**
     * Plain references pulled out of the form views in onCreate; they stay null until then.
     */
    EditText mPhoneEditText;
    EditText mCodeEditText;
    Button mBtnSendCode;
    EditText mNewPasswordEditText;
    /** True while the code countdown runs, so the phone watcher leaves mBtnSendCode disabled. */
    private boolean mCountingDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound form views are read right after this call, so they must already be populated
        // when super.onCreate returns.
        super.onCreate(savedInstanceState);

        // These casts assume each form view's text view is an EditText; any other view type throws
        // ClassCastException here.
        mPhoneEditText = (EditText) mPhoneFormView.getTextView();
        mCodeEditText = (EditText) mCodeFormView.getTextView();
        mBtnSendCode = mCodeFormView.getActionView();
        mNewPasswordEditText = (EditText) mPasswordFormView.getTextView();

        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // 初始化发送验证码按钮并监听手机号
        // 手机号为空的时候获取验证码按钮不可用
        mBtnSendCode.setEnabled(false);
        // Each phone edit re-evaluates the button: an empty field disables it, and a non-empty one
        // enables it only while mCountingDown is false, so typing during the countdown cannot
        // re-enable it.
        RxTextView.afterTextChangeEvents(mPhoneEditText)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent phoneEvent) {
                        if (TextUtils.isEmpty(phoneEvent.editable().toString())) {
                            mBtnSendCode.setEnabled(false);
                        } else {
                            mBtnSendCode.setEnabled(!mCountingDown);
                        }
                    }
                });

        // 监听获取验证码按钮点击事件
        mBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter starts its 60-second countdown at once, before the code request
                // returns.
                mPresenter.getCode(mPhoneEditText.getText().toString());
            }
        });

        // 完成按钮点击事件
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // verifyForm also calls showInvalidFormUI, so a bad phone or password toasts from
                // there even though this listener ignores every non-valid status.
                int formStatus = mPresenter.verifyForm(mPhoneEditText.getText().toString(),
                        mCodeEditText.getText().toString(),
                        mNewPasswordEditText.getText().toString());
                if (formStatus == STATUS_VALID) {
                    mPresenter.findPassword(mPhoneEditText.getText().toString(),
                            mCodeEditText.getText().toString(),
                            mNewPasswordEditText.getText().toString());
                }
            }
        });

        // 自动监听输入框内容是否为空，全都非空则激活完成按钮
        mBtnConfirm.setEnabled(false);
        // combineLatest emits only after each of the three fields has produced an event, then on
        // every later change; the function returns true when any field is empty, e.g. phone and
        // password filled but code "" gives true and the button stays disabled.
        Observable.combineLatest(RxTextView.afterTextChangeEvents(mPhoneEditText),
                RxTextView.afterTextChangeEvents(mCodeEditText),
                RxTextView.afterTextChangeEvents(mNewPasswordEditText),
                new Func3<TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewAfterTextChangeEvent phoneEvent, TextViewAfterTextChangeEvent codeEvent, TextViewAfterTextChangeEvent passwordEvent) {
                        return TextUtils.isEmpty(phoneEvent.editable().toString())
                                || TextUtils.isEmpty(codeEvent.editable().toString())
                                || TextUtils.isEmpty(passwordEvent.editable().toString());
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean empty) {
                if (empty) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget;
    }

    @Override
    protected List<BasePresenter> providePresenters() {
        List<BasePresenter> presenters = new ArrayList<>();
        // mPresenter is assigned only here, so attachView and every click listener rely on this
        // method having run first.
        mPresenter = new ForgetPresenter(DataManager.getInstance(getApplicationContext()));
        presenters.add(mPresenter);
        return presenters;
    }

    @Override
    protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override
    public void onFindPasswordSuccess() {
        Toast.makeText(this, "找回密码成功，请重新登录！", Toast.LENGTH_SHORT).show();
        onUMengEvent("forgetPassword");
        finish();
    }

    /**
     * 当找回密码失败时调用
     *
     * @param throwable 返回错误
     */
    @Override
    public void onFindPasswordFailed(Throwable throwable) {
        Toast.makeText(this, "找回密码失败，稍后重试一下吧", Toast.LENGTH_SHORT).show();
    }

    /**
     * 表单校验后根据结果更新界面
     *
     * @param status 结果
     */
    @Override
    public void showInvalidFormUI(int status) {
        // Only STATUS_VALID and STATUS_EMPTY touch the confirm button, and only the two format
        // errors show a toast; any other int falls to default and leaves the screen unchanged.
        switch (status) {
            case STATUS_VALID:
                mBtnConfirm.setEnabled(true);
                break;
            case STATUS_EMPTY:
                mBtnConfirm.setEnabled(false);
                break;
            case STATUS_PHONE_INVALID:
                Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                break;
            case STATUS_PASSWORD_INVALID:
                Toast.makeText(this, "密码格式不对", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 显示可以获取验证码的界面
     */
    @Override
    public void showGetCodeUI(boolean first) {
        // Clearing the flag lets later phone edits enable the button again; the presenter's timer
        // passes false, so after a countdown the label reads the get-again text.
        mCountingDown = false;
        mBtnSendCode.setEnabled(true);
        if (first) {
            mBtnSendCode.setText(R.string.get_code);
        } else {
            mBtnSendCode.setText(R.string.get_code_again);
        }
    }

    /**
     * 显示上次获取验证码还未结束的界面
     *
     * @param second 剩余时间
     */
    @Override
    public void showGettingCodeUI(String second) {
        // The phone watcher still runs during the countdown, but keeps the button disabled.
        mCountingDown = true;
        mBtnSendCode.setEnabled(false);
        // second is the remaining whole seconds as text, e.g. "59" renders as "59S后可重新获取".
        mBtnSendCode.setText(String.format("%sS后可重新获取", second));
    }

    @Override
    public void onGetCodeSuccess() {
        Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetCodeFailed(Throwable throwable) {
        Toast.makeText(this, "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
