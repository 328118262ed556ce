/*
 * The constructor fills both fields from views under source. unbind puts them back to null and
 * then drops the target, so the fields are usable only between these two calls. Each binding can
 * be unbound only once.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MTitleBar;

/**
 * Binds FeedActivity's title bar and fragment container by id, and clears them on unbind.
 */
public class FeedActivity_ViewBinding<T extends FeedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has another class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mFragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'mFragmentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mFragmentLayout = null;

    this.target = null;
  }
}
