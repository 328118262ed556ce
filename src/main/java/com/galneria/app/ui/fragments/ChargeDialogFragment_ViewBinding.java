/*
 * Binds the nine view fields of a ChargeDialogFragment to views found by id in a source view, and
 * clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails with
 * the quoted field name if the id is missing or the view is not of the requested type; the two pay
 * buttons are looked up as TextView, matching their field types. The target reference is dropped
 * after the fields are nulled, so unbind works once and throws on any later call.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;

public class ChargeDialogFragment_ViewBinding<T extends ChargeDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvChargeHint = Utils.findRequiredViewAsType(source, R.id.tv_charge_hint, "field 'mTvChargeHint'", TextView.class);
    target.mIvLollipop = Utils.findRequiredViewAsType(source, R.id.iv_lollipop, "field 'mIvLollipop'", ImageView.class);
    target.mTvLollipopCount = Utils.findRequiredViewAsType(source, R.id.tv_lollipop_count, "field 'mTvLollipopCount'", TextView.class);
    target.mTvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'mTvExtra'", TextView.class);
    target.mTvNewUsersExclusive = Utils.findRequiredViewAsType(source, R.id.tv_new_users_exclusive, "field 'mTvNewUsersExclusive'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvPayHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'mTvPayHint'", TextView.class);
    target.mBtnWechatPay = Utils.findRequiredViewAsType(source, R.id.btn_wechat_pay, "field 'mBtnWechatPay'", TextView.class);
    target.mBtnAlipayPay = Utils.findRequiredViewAsType(source, R.id.btn_alipay_pay, "field 'mBtnAlipayPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked before any field is touched, so a repeated unbind fails without changing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChargeHint = null;
    target.mIvLollipop = null;
    target.mTvLollipopCount = null;
    target.mTvExtra = null;
    target.mTvNewUsersExclusive = null;
    target.mTvMoney = null;
    target.mTvPayHint = null;
    target.mBtnWechatPay = null;
    target.mBtnAlipayPay = null;

    // Clearing the target is what marks these bindings as released.
    this.target = null;
  }
}
