/*
 * Binds FeedFragment's recycler list, swipe-refresh container and loading layout from an inflated
 * view and clears them again. The constructor assigns all three fields in one pass. unbind() nulls
 * the same three fields and is a one-shot operation.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.LoadingLayout;

public class FeedFragment_ViewBinding<T extends FeedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FeedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the ID is absent or the view has another type. The
    // quoted field name is used only in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingLayout = null;

    // Dropping the reference marks this binder as spent, which is what the guard above checks.
    this.target = null;
  }
}
