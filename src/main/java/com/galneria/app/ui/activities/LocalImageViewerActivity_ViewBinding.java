/*
 * The constructor fills LocalImageViewerActivity's title bar, pager, replace button and indicator
 * text from views under source. unbind nulls all four and then the target. The fields can be used
 * only between these two calls, and a binding can be unbound just once.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.common.viewpager.HackyViewPager;
import com.galneria.app.widget.MTitleBar;

/**
 * Binds the four views of LocalImageViewerActivity. findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
public class LocalImageViewerActivity_ViewBinding<T extends LocalImageViewerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocalImageViewerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    // The pager must be a HackyViewPager, not just any ViewPager, or binding fails at this line.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.mBtnReplace = Utils.findRequiredViewAsType(source, R.id.btn_replace, "field 'mBtnReplace'", Button.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reached on any unbind after the first, because target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mViewPager = null;
    target.mBtnReplace = null;
    target.mTvIndicator = null;

    // Clearing target last lets the guard above detect a repeated call.
    this.target = null;
  }
}
