/*
 * Fills FollowsFansActivity's title bar, list and loading layout from views under source, and
 * unbind nulls all three and then the target. The fields are therefore valid only between the
 * constructor and a single unbind.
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

public class FollowsFansActivity_ViewBinding<T extends FollowsFansActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FollowsFansActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    // The id rv_users and the field name differ; the quoted text names the field in the exception
    // thrown if the view is missing or not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Any unbind after the first throws here, since target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
