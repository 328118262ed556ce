/*
 * Butter Knife binding for ForgetActivity that fills six view fields from ids in the source view
 * when constructed and clears them again in unbind. No listeners are attached, so unbind only has
 * fields to null; calling it twice throws because target is nulled at the end.
 */
package com.galneria.app.ui.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MFormView;
import com.galneria.app.widget.MTitleBar;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent or the view is not of the given type;
    // the quoted text names the field in that error.
    target.mForgetFormContainer = Utils.findRequiredViewAsType(source, R.id.forget_form_container, "field 'mForgetFormContainer'", LinearLayout.class);
    target.mPhoneFormView = Utils.findRequiredViewAsType(source, R.id.phone_form_view, "field 'mPhoneFormView'", MFormView.class);
    target.mCodeFormView = Utils.findRequiredViewAsType(source, R.id.code_form_view, "field 'mCodeFormView'", MFormView.class);
    target.mPasswordFormView = Utils.findRequiredViewAsType(source, R.id.password_form_view, "field 'mPasswordFormView'", MFormView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mForgetFormContainer = null;
    target.mPhoneFormView = null;
    target.mCodeFormView = null;
    target.mPasswordFormView = null;
    target.mBtnConfirm = null;
    target.mTitleBar = null;

    // Clearing target last is what makes a repeated unbind detectable by the guard above.
    this.target = null;
  }
}
