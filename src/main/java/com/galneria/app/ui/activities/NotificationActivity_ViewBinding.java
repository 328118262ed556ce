/*
 * Fills the activity's three view fields by id from the given root view, and unbind sets them and
 * its own target back to null. findRequiredViewAsType throws if a view is missing or of another
 * type, naming the field in its message.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.LoadingLayout;
import com.galneria.app.widget.MTitleBar;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvNotification = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'mRvNotification'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvNotification = null;
    target.mTitleBar = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
