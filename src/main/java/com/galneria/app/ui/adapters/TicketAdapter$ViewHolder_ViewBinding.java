/*
 * Binds the four text views of a TicketAdapter.ViewHolder from a ticket item, and clears them
 * again later. The constructor sets each field by id and throws if a view is missing or has the
 * wrong class. unbind sets the fields and the target to null, so a second call throws.
 */
package com.galneria.app.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;

public class TicketAdapter$ViewHolder_ViewBinding<T extends TicketAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TicketAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'mTvTicketCount'", TextView.class);
    target.mTvTicketUserMin = Utils.findRequiredViewAsType(source, R.id.tv_ticket_user_min, "field 'mTvTicketUserMin'", TextView.class);
    target.mTvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'mTvUseCondition'", TextView.class);
    target.mTvExpirationTime = Utils.findRequiredViewAsType(source, R.id.tv_expiration_time, "field 'mTvExpirationTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a repeated unbind, after target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTicketCount = null;
    target.mTvTicketUserMin = null;
    target.mTvUseCondition = null;
    target.mTvExpirationTime = null;

    this.target = null;
  }
}
