/*
 * Looks up the update dialog's title, message, divider and its two buttons under the source view
 * and stores them in the fragment's fields; unbind clears the same fields and then the target, so
 * a binding works for one bind and one unbind.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;

public class AppUpdateDialogFragment_ViewBinding<T extends AppUpdateDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AppUpdateDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The library call throws when the id is missing or the view is not a TextView, and the quoted
    // string names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null as unbind's last step, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mViewDivider = null;
    target.mBtnCancel = null;
    target.mBtnUpdate = null;

    this.target = null;
  }
}
