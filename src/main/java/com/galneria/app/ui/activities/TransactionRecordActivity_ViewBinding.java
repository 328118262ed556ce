/*
 * Assigns TransactionRecordActivity's three view fields by looking up their ids under a source
 * view, and sets them back to null on unbind. The constructor must run before the fields are read,
 * and unbind can run only once.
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
import com.galneria.app.widget.MTitleBar;

public class TransactionRecordActivity_ViewBinding<T extends TransactionRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransactionRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvLollipopCount = Utils.findRequiredViewAsType(source, R.id.tv_lollipop_count, "field 'mTvLollipopCount'", TextView.class);
    target.mRvRecords = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'mRvRecords'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLollipopCount = null;
    target.mRvRecords = null;
    target.mTitleBar = null;

    // Clearing the reference means this object no longer keeps the activity reachable.
    this.target = null;
  }
}
