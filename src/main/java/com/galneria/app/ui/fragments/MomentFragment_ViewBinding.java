/*
 * Binds MomentFragment's two tab labels, its indicator view and its ViewPager from the inflated
 * layout into the fragment's fields, and unbind clears them again. The constructor fills the
 * fields and unbind nulls them, once only.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;

public class MomentFragment_ViewBinding<T extends MomentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MomentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has the wrong type,
    // and the message names the field that failed.
    target.mTabFollows = Utils.findRequiredViewAsType(source, R.id.tab_follows, "field 'mTabFollows'", TextView.class);
    target.mTabTimeline = Utils.findRequiredViewAsType(source, R.id.tab_timeline, "field 'mTabTimeline'", TextView.class);
    target.mViewIndicator = Utils.findRequiredView(source, R.id.view_indicator, "field 'mViewIndicator'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_moment, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabFollows = null;
    target.mTabTimeline = null;
    target.mViewIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
