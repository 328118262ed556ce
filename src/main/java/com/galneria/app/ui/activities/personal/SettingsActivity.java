/*
 * Settings screen: on creation it fills in the phone-binding hint and the app version, then routes
 * taps on its rows to other screens or to logout. Taps arrive through a single ButterKnife click
 * method keyed by view id, and three of its branches also record a named event. Logout signs out
 * through AccountManager, opens the login screen and then clears the stored user.
 */
package com.galneria.app.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galneria.app.R;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.local.PreferencesHelper;
import com.galneria.app.ui.activities.AboutActivity;
import com.galneria.app.ui.activities.BindPhoneActivity;
import com.galneria.app.ui.activities.InstructionActivity;
import com.galneria.app.ui.activities.login.LoginActivity;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.AppUtils;
import com.galneria.app.widget.DisclosureBar;
import com.galneria.app.widget.MTitleBar;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;

    @BindView(R.id.bind_bar)
    DisclosureBar mBindBar;
    @BindView(R.id.tv_bind_hint)
    TextView mTvBindHint;

    @BindView(R.id.push_bar)
    DisclosureBar mPushBar;
    @BindView(R.id.switch_push)
    SwitchCompat mSwitchPush;

    @BindView(R.id.cache_bar)
    DisclosureBar mCacheBar;
    @BindView(R.id.tv_cache)
    TextView mTvCache;

    @BindView(R.id.about_bar)
    DisclosureBar mAboutBar;
    @BindView(R.id.explain_bar)
    DisclosureBar mExplainBar;
    @BindView(R.id.btn_login_out)
    Button mBtnLoginOut;
    @BindView(R.id.edit_bar)
    DisclosureBar mEditBar;

    /**
     * Set in onCreate from getInstance with the application context; onCreate's hint and logout
     * both read it.
     */
    private AccountManager mAccountManager;

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // bind must follow setContentView, because it looks up the @BindView ids in the layout
        // that was just set.
        ButterKnife.bind(this);

        mAccountManager = AccountManager.getInstance(getApplicationContext());
        // TextUtils.isEmpty treats null as empty, so with no phone the fixed prompt is shown;
        // otherwise the stored phone number is the hint.
        if (TextUtils.isEmpty(mAccountManager.getPhone())) {
            mTvBindHint.setText("绑定后更安全哦");
        } else {
            mTvBindHint.setText(mAccountManager.getPhone());
        }

        mAboutBar.setBarTip(AppUtils.getAppVersion(this));

        mTitleBar.setNavOnClickListener(v -> onBackPressed());
    }


    /**
     * ButterKnife binds these listeners to required views, so every id listed here must exist in
     * the layout or bind throws.
     */
    @OnClick({R.id.bind_bar, R.id.edit_bar, R.id.cache_bar, R.id.about_bar, R.id.explain_bar, R.id.btn_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_bar:
                //绑定
                startActivity(new Intent().setClass(this, BindPhoneActivity.class));
                break;
            case R.id.edit_bar:
                //编辑资料
                ProfileEditorActivity.start(this);
                break;
            case R.id.about_bar:
                //关于者了么
                startActivity(new Intent().setClass(this, AboutActivity.class));
                onUMengEvent("aboutGalneria");
                break;
            case R.id.explain_bar:
                //使用说明
                InstructionActivity.start(this, 2);
                onUMengEvent("instructions");
                break;
            case R.id.btn_login_out:
                //注销
                logout();
                onUMengEvent("logout");
                break;
        }
    }

    /**
     * 注销用户
     */
    private void logout() {
        // The account is signed out first, then the login screen is started with
        // FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing LoginActivity
        // in the task; the stored user preferences are cleared last.
        mAccountManager.logout();
        startActivity(new Intent().setClass(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        PreferencesHelper.getInstance(getApplicationContext()).clearUser();
    }
}
