/*
 * Binds the views of WithdrawActivity for ButterKnife. The constructor looks up seven views by id
 * in source and assigns each to the matching field, and it passes a field description for the
 * error raised when a required view is absent. unbind sets all seven fields to null and drops the
 * target.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MTitleBar;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnTransactionRecord = Utils.findRequiredViewAsType(source, R.id.btn_transaction_record, "field 'mBtnTransactionRecord'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mTvLollipopBalance = Utils.findRequiredViewAsType(source, R.id.tv_lollipop_balance, "field 'mTvLollipopBalance'", TextView.class);
    target.mTvWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_account, "field 'mTvWithdrawAccount'", TextView.class);
    target.mBtnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
    target.mBtnQuestion = Utils.findRequiredViewAsType(source, R.id.btn_question, "field 'mBtnQuestion'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnTransactionRecord = null;
    target.mTitleBar = null;
    target.mEtMoney = null;
    target.mTvLollipopBalance = null;
    target.mTvWithdrawAccount = null;
    target.mBtnWithdraw = null;
    target.mBtnQuestion = null;

    this.target = null;
  }
}
