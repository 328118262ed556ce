/*
 * Connects WalletActivity's annotated fields to views in a given root view and clears them again.
 * The constructor looks up each id and assigns it to the matching field on the target. unbind sets
 * the same fields to null, and it can run only once per binding.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MTitleBar;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if the id is missing or the view has the wrong type, so a layout
   * change surfaces here rather than as a later null field.
   */
  @UiThread
  public WalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mBalanceContainer = Utils.findRequiredViewAsType(source, R.id.balance_container, "field 'mBalanceContainer'", LinearLayout.class);
    // Uses the untyped lookup because the field is a plain View and no cast is needed.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTvTotalIncome'", TextView.class);
    target.mTvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'mTvTodayIncome'", TextView.class);
    target.mIncomeContainer = Utils.findRequiredViewAsType(source, R.id.income_container, "field 'mIncomeContainer'", LinearLayout.class);
    target.mLvRecharge = Utils.findRequiredViewAsType(source, R.id.lv_recharge, "field 'mLvRecharge'", ListView.class);
    target.mBtnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
    target.mBtnTransactionRecord = Utils.findRequiredViewAsType(source, R.id.btn_transaction_record, "field 'mBtnTransactionRecord'", TextView.class);
    target.mBtnQuestion = Utils.findRequiredViewAsType(source, R.id.btn_question, "field 'mBtnQuestion'", TextView.class);
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTvTicket'", TextView.class);
    target.mTicketContainer = Utils.findRequiredViewAsType(source, R.id.ticket_container, "field 'mTicketContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws, because target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvBalance = null;
    target.mBalanceContainer = null;
    target.mViewDivider = null;
    target.mTvTotalIncome = null;
    target.mTvTodayIncome = null;
    target.mIncomeContainer = null;
    target.mLvRecharge = null;
    target.mBtnWithdraw = null;
    target.mBtnTransactionRecord = null;
    target.mBtnQuestion = null;
    target.mTvTicket = null;
    target.mTicketContainer = null;

    // Dropping the reference lets the activity be collected and marks this binding as used up.
    this.target = null;
  }
}
