/*
 * Assigns TicketsActivity's four view fields by looking up their ids under a source view, and
 * clears them again on unbind. Construction must come before the fields are used, and unbind may
 * run only once.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.LoadingLayout;
import com.galneria.app.widget.MTitleBar;

public class TicketsActivity_ViewBinding<T extends TicketsActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if its id is missing or the view has a different type. The quoted
   * field name is used in that error message.
   */
  @UiThread
  public TicketsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'mBtnNotice'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mRvTickets = Utils.findRequiredViewAsType(source, R.id.rv_tickets, "field 'mRvTickets'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnNotice = null;
    target.mTitleBar = null;
    target.mRvTickets = null;
    target.mLoadingLayout = null;

    // Dropping the reference lets the activity be collected even if this object lives on.
    this.target = null;
  }
}
