/*
 * Runs the login screen, where a user signs in by phone, with a password or an SMS code, or
 * through a qq, wx or wb account. The activity only forwards clicks and form text to the presenter
 * built in providePresenters, and the presenter calls back the show..., on... and jump... methods
 * to change the form and report results. showUIWithCode attaches listeners that enable the action
 * button only while the phone field has text, and showUIWithPassword detaches them. A successful
 * login returns to MainActivity, refreshes the account, logs an analytics event and finishes this
 * screen.
 */
package com.galneria.app.ui.activities.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.galneria.app.MainActivity;
import com.galneria.app.R;
import com.galneria.app.common.imageloader.GlideDrawableViewBackgroundTarget;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.event.AutoRefreshEvent;
import com.galneria.app.data.event.ChangeHomeTabEvent;
import com.galneria.app.data.model.AuthorizedSnsInfo;
import com.galneria.app.data.model.RegisterUserInfo;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.ui.base.BasePresenter;
import com.galneria.app.ui.base.MVPActivity;
import com.galneria.app.widget.MTitleBar;
import com.galneria.app.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;

public class LoginActivity extends MVPActivity implements LoginContract.View {

    /**
     * Assigned only in providePresenters; every click listener below dereferences it, so that call
     * must have happened before any click.
     */
    private LoginContract.Presenter mPresenter;
    /**
     * Set by showUIWithCode and unsubscribed by showUIWithPassword. It stays null until
     * showUIWithCode first runs.
     */
    private Subscription mPhoneSubscription;

    /**
     * Passed back as loginMode to onLoginSuccess, which uses it to read loginType either as an SNS
     * label or as a phone mode number.
     */
    public static final int LOGIN_MODE_SNS = 3;
    public static final int LOGIN_MODE_PHONE = 4;

    /**
     * Phone sub-modes: they are passed to switchPhoneMode and also parsed from loginType in
     * handleUMengEvent.
     */
    public static final int PHONE_MODE_CODES = 5;
    public static final int PHONE_MODE_PASSWORD = 6;

    public static final int MODE_SIGN_UP = 1;
    public static final int MODE_SIGN_IN = 2;

    // 表单验证状态
    public static final int STATUS_VALID = 0;     // 表单格式正确
    public static final int STATUS_EMPTY = 1;     // 有为空数据
    public static final int STATUS_PHONE_INVALID = 3;    // 手机号码格式不对
    public static final int STATUS_PASSWORD_INVALID = 4; // 密码格式不对

    /**
     * The fields below are package-private and annotated because LoginActivity_ViewBinding assigns
     * them directly by view id.
     */
    @BindView(R.id.content_container)
    RelativeLayout mBackgroundView;

    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;

    @BindView(R.id.phone_form_view)
    EditText mPhoneFormView;

    @BindView(R.id.pass_form_view)
    EditText mPassFormView;

    @BindView(R.id.btn_action)
    Button mBtnAction;

    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.login_container)
    LinearLayout mLoginContainer;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.tv_action)
    TextView mTvAction;

    @BindView(R.id.second_login_container)
    LinearLayout mSecondLoginContainer;

    @BindView(R.id.qq_login_view)
    ImageView mQQLoginView;

    @BindView(R.id.weibo_login_view)
    ImageView mWeiboLoginView;

    @BindView(R.id.wechat_login_view)
    ImageView mWechatLoginView;

    @BindView(R.id.sns_login_container)
    LinearLayout mSnsLoginContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Every bound view used below must already be non-null once this returns.
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so older devices keep an
        // opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mTitleBar.setActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verifyForm returns a STATUS_ code.
                if (mPresenter.verifyForm(mPhoneFormView.getText().toString(),
                        mPassFormView.getText().toString()) == STATUS_VALID) {
                    // The fields are read a second time here, so the presenter gets the same text
                    // that verifyForm just checked. For any status other than STATUS_VALID nothing
                    // is sent.
                    mPresenter.loginOrSignUp(mPhoneFormView.getText().toString(),
                            mPassFormView.getText().toString());
                }
            }
        });

        mQQLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These labels ("qq", "wx", "wb") are the same strings handleUMengEvent compares
                // against when the login mode is LOGIN_MODE_SNS.
                mPresenter.loginBySNS("qq");
            }
        });

        mWechatLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loginBySNS("wx");
            }
        });

        mWeiboLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loginBySNS("wb");
            }
        });

        // Starts disabled because combineLatest emits nothing until both fields have produced at
        // least one event.
        mBtnLogin.setEnabled(false);
        // Emits again after each change to either field, with true when either field is empty. For
        // example, phone "138" with an empty password gives true, and the button stays disabled.
        Observable.combineLatest(RxTextView.afterTextChangeEvents(mPhoneFormView),
                RxTextView.afterTextChangeEvents(mPassFormView),
                new Func2<TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewAfterTextChangeEvent phoneEvent,
                                        TextViewAfterTextChangeEvent passwordEvent) {
                        return TextUtils.isEmpty(phoneEvent.editable().toString())
                                || TextUtils.isEmpty(passwordEvent.editable().toString());
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isEmpty) {
                        if(isEmpty) {
                            mBtnLogin.setEnabled(false);
                        } else {
                            mBtnLogin.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this activity. It opens MainActivity and
        // asks it to switch to the discover tab instead.
        startActivity(new Intent().setClass(this, MainActivity.class));
        EventBus.getDefault().post(new ChangeHomeTabEvent(ChangeHomeTabEvent.TAB_DISCOVER));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, and the presenter decides which
        // results it handles.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected List<BasePresenter> providePresenters() {
        List<BasePresenter> presenters = new ArrayList<>();
        // The presenter receives this activity as its view. It is added to the returned list so
        // the base class can manage it with any other presenters.
        mPresenter = new LoginPresenter(DataManager.getInstance(getApplicationContext()), this);
        presenters.add(mPresenter);
        return presenters;
    }

    @Override
    protected void attachView() {
        mPresenter.attachView(this);
    }

    /**
     * 根据手机号和密码表单验证的结果控制登录按钮的点击活性
     *
     * @param status 表单验证后的状态码
     */
    @Override
    public void showInvalidFormUI(int status) {
        // Only the two invalid-format codes show a toast, and those cases leave the button's
        // enabled state unchanged. Any code not listed here is ignored.
        switch (status) {
            case STATUS_VALID:
                mBtnLogin.setEnabled(true);
                break;
            case STATUS_EMPTY:
                mBtnLogin.setEnabled(false);
                break;
            case STATUS_PHONE_INVALID:
                Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                break;
            case STATUS_PASSWORD_INVALID:
                Toast.makeText(this, "密码格式不对", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 显示登录界面背景
     *
     * @param image 背景图片
     */
    @Override
    public void showBackground(String image) {
        // A null or empty URL leaves the current background in place. Both placeholder and error
        // fall back to the same bundled drawable.
        if (!TextUtils.isEmpty(image)) {
            // The custom target sets the loaded image as the container's background rather than as
            // the content of an ImageView.
            Glide.with(this).load(image).centerCrop()
                    .placeholder(R.drawable.pic_login_background)
                    .error(R.drawable.pic_login_background)
                    .into(new GlideDrawableViewBackgroundTarget(mBackgroundView));
        }

    }

    /**
     * 显示验证码界面
     */
    @Override
    public void showUIWithCode() {
        mPassFormView.setHint(R.string.input_verification_code);
        mPassFormView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Clearing the field stops text typed in password mode from being sent as a verification
        // code.
        mPassFormView.setText("");
        // Each call adds this same watcher instance, and showUIWithPassword removes it by
        // identity.
        mPhoneFormView.addTextChangedListener(actionEnableWatcher);
        mBtnAction.setText(R.string.get_code);
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verifyPhone returns a STATUS_ code like verifyForm.
                if (mPresenter.verifyPhone(mPhoneFormView.getText().toString()) == STATUS_VALID) {
                    mPresenter.getCode(mPhoneFormView.getText().toString());
                }
            }
        });
        // This repeats the watcher's rule that the action button is enabled only while the phone
        // field is non-empty. The handle is kept so password mode can cancel it.
        mPhoneSubscription = RxTextView.afterTextChangeEvents(mPhoneFormView)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent phoneEvent) {
                        if (TextUtils.isEmpty(phoneEvent.editable().toString())) {
                            mBtnAction.setEnabled(false);
                        } else {
                            mBtnAction.setEnabled(true);
                        }
                    }
                });
        mTvHint.setText("想通过密码登录?");
        mTvAction.setText(R.string.click_here_underline);
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides the switch and calls showUIWithPassword back.
                mPresenter.switchPhoneMode(PHONE_MODE_PASSWORD);
            }
        });
    }

    /**
     * 显示密码界面
     */
    @Override
    public void showUIWithPassword() {
        mPassFormView.setHint(R.string.input_password);
        mPassFormView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassFormView.setText("");
        // In password mode the button opens ForgetActivity, so the phone-empty watchers are
        // removed and the button is enabled.
        mPhoneFormView.removeTextChangedListener(actionEnableWatcher);
        // This throws if showUIWithCode has never run, because mPhoneSubscription is only assigned
        // there.
        mPhoneSubscription.unsubscribe();
        mBtnAction.setEnabled(true);
        mBtnAction.setText(R.string.text_forget_password);
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
            }
        });
        mTvHint.setText("没注册?");
        mTvAction.setText(R.string.login_by_code_underline);
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchPhoneMode(PHONE_MODE_CODES);
            }
        });
    }

    /**
     * 显示获取验证码界面
     */
    @Override
    public void showGetCodeUI(boolean isFirstGetCode) {
        // Ends the countdown state set by showGettingCodeUI. The label depends on whether any code
        // has been requested yet.
        mBtnAction.setEnabled(true);
        if (isFirstGetCode) {
            mBtnAction.setText(R.string.get_code);
        } else {
            mBtnAction.setText(R.string.get_code_again);
        }
    }

    /**
     * 显示正在获取验证码UI
     */
    @Override
    public void showGettingCodeUI(String second) {
        mBtnAction.setEnabled(false);
        // The button stays disabled for the countdown. For example, second "59" produces the label
        // "59S后可重新获取".
        mBtnAction.setText(String.format("%sS后可重新获取", second));
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void onGetCodeSuccess() {
        // Moves the cursor to the field that now expects the code.
        mPassFormView.requestFocus();
        Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取验证码失败
     */
    @Override
    public void onGetCodeFailed(Throwable throwable) {

        // 错误处理
        if (throwable instanceof APIException) {
            APIException exception = (APIException) throwable;
            // Only the server's "SmsFrequentlyError" code gets its own message and returns early.
            // Every other failure, API or not, falls through to the generic toast.
            if (exception.code().equals("SmsFrequentlyError")) {
                Toast.makeText(this, "验证码发送次数频繁，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Toast.makeText(this, "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }


    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(int loginMode, String loginType) {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        // CLEAR_TOP removes activities stacked above an existing MainActivity instance.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // The account is refreshed and the "my" fragment is told to reload before analytics are
        // logged and this screen finishes.
        AccountManager.getInstance(getApplicationContext()).update();
        EventBus.getDefault().post(new AutoRefreshEvent(AutoRefreshEvent.MY_FRAGMENT));

        handleUMengEvent(loginMode, loginType);

        finish();
    }

    /**
     * Maps the login mode and type to an analytics event name. For example, (LOGIN_MODE_PHONE,
     * "5") gives "phone_verifyCode", and (LOGIN_MODE_SNS, "qq") gives "qqLogin". Other
     * combinations log nothing.
     */
    private void handleUMengEvent(int loginMode, String loginType) {
        if (loginMode == LOGIN_MODE_PHONE) {
            // In phone mode loginType must be a numeric string; anything else makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(loginType) == PHONE_MODE_CODES) {
                onUMengEvent("phone_verifyCode");
            } else if (Integer.parseInt(loginType) == PHONE_MODE_PASSWORD) {
                onUMengEvent("phone_password");
            }
        } else if (loginMode == LOGIN_MODE_SNS) {
            if (loginType.equals("wx")) {
                onUMengEvent("otherLogin");
            } else if (loginType.equals("qq")) {
                onUMengEvent("qqLogin");
            } else if (loginType.equals("wb")) {
                onUMengEvent("weiboLogin");
            }
        }
    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginFailed(Throwable throwable) {
        if (throwable instanceof APIException) {
            APIException exception = (APIException) throwable;
            // "UserPasswordError" gets a credentials message; any other failure shows the generic
            // one.
            if (exception.code().equals("UserPasswordError")) {
                Toast.makeText(this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 通过手机号注册跳转
     *
     * @param phone 用户的手机号
     * @param code  验证码
     */
    @Override
    public void jumpSignUpByPhone(String phone, String code) {
        // The phone number and the verified code are wrapped in one PhoneUser and passed on to the
        // profile-completion screen.
        ImproveInfoActivity.startByPhone(this, new RegisterUserInfo.PhoneUser(phone, code));
    }

    /**
     * 通过第三方账号注册跳转
     *
     * @param authorizedSnsInfo 授权的第三方信息
     */
    @Override
    public void jumpSignUpBySns(AuthorizedSnsInfo authorizedSnsInfo) {
        // Only the open type and open id go into SnsUser; the full authorization info is passed
        // alongside it.
        ImproveInfoActivity.startBySns(LoginActivity.this, new RegisterUserInfo.SnsUser
                (authorizedSnsInfo.getOpenType(), authorizedSnsInfo.getOpenId()), authorizedSnsInfo);
    }

    /**
     * Created with the activity, so this one instance can be added and removed repeatedly across
     * mode switches.
     */
    private SimpleTextWatcher actionEnableWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (TextUtils.isEmpty(s.toString())) {
                mBtnAction.setEnabled(false);
            } else {
                mBtnAction.setEnabled(true);
            }
        }
    };

}
