/*
 * Binds the six views of a RechargeAdapter.ViewHolder from an inflated recharge item, and clears
 * them again later. The constructor assigns each field from its id in source. unbind sets every
 * field and the target reference to null, so unbinding happens once and a repeated call throws
 * IllegalStateException.
 */
package com.galneria.app.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;

public class RechargeAdapter$ViewHolder_ViewBinding<T extends RechargeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the layout lacks the id or holds a view of
    // another class.
    target.ivLollipop = Utils.findRequiredViewAsType(source, R.id.iv_lollipop, "field 'ivLollipop'", ImageView.class);
    target.tvLollipopCount = Utils.findRequiredViewAsType(source, R.id.tv_lollipop_count, "field 'tvLollipopCount'", TextView.class);
    target.tvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'tvExtra'", TextView.class);
    target.tvNewUsersExclusive = Utils.findRequiredViewAsType(source, R.id.tv_new_users_exclusive, "field 'tvNewUsersExclusive'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivTicket = Utils.findRequiredViewAsType(source, R.id.iv_ticket, "field 'ivTicket'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already set to null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLollipop = null;
    target.tvLollipopCount = null;
    target.tvExtra = null;
    target.tvNewUsersExclusive = null;
    target.tvMoney = null;
    target.ivTicket = null;

    this.target = null;
  }
}
