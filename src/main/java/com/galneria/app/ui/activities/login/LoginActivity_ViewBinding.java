/*
 * Binds LoginActivity's annotated view fields to the views in a given root. The constructor looks
 * up each id in source and checks its type, then writes the result straight into the target's
 * package-private fields, failing at once if any view is missing or has the wrong class. unbind
 * undoes this by nulling every field and the target reference, so a second unbind throws.
 */
package com.galneria.app.ui.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MTitleBar;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    // Kept so that unbind can clear the same object's fields later.
    this.target = target;

    // findRequiredViewAsType throws instead of returning null. The quoted field name appears in
    // that error message.
    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mBackgroundView'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mPhoneFormView = Utils.findRequiredViewAsType(source, R.id.phone_form_view, "field 'mPhoneFormView'", EditText.class);
    target.mPassFormView = Utils.findRequiredViewAsType(source, R.id.pass_form_view, "field 'mPassFormView'", EditText.class);
    target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", Button.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mLoginContainer = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'mLoginContainer'", LinearLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mSecondLoginContainer = Utils.findRequiredViewAsType(source, R.id.second_login_container, "field 'mSecondLoginContainer'", LinearLayout.class);
    target.mQQLoginView = Utils.findRequiredViewAsType(source, R.id.qq_login_view, "field 'mQQLoginView'", ImageView.class);
    target.mWeiboLoginView = Utils.findRequiredViewAsType(source, R.id.weibo_login_view, "field 'mWeiboLoginView'", ImageView.class);
    target.mWechatLoginView = Utils.findRequiredViewAsType(source, R.id.wechat_login_view, "field 'mWechatLoginView'", ImageView.class);
    target.mSnsLoginContainer = Utils.findRequiredViewAsType(source, R.id.sns_login_container, "field 'mSnsLoginContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A non-null target is the only sign the binding is still active, so a repeated unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackgroundView = null;
    target.mTitleBar = null;
    target.mPhoneFormView = null;
    target.mPassFormView = null;
    target.mBtnAction = null;
    target.mBtnLogin = null;
    target.mLoginContainer = null;
    target.mTvHint = null;
    target.mTvAction = null;
    target.mSecondLoginContainer = null;
    target.mQQLoginView = null;
    target.mWeiboLoginView = null;
    target.mWechatLoginView = null;
    target.mSnsLoginContainer = null;

    // Clearing the reference releases the activity and marks these bindings as cleared.
    this.target = null;
  }
}
