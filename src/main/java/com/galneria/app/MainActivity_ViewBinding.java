/*
 * Finds the four tab views in source, casts them to MItemView, stores them in the activity's
 * fields and sends their clicks to onTabsClick. Each view is also kept here so unbind can detach
 * its listener and drop the references.
 */
package com.galneria.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galneria.app.widget.MItemView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View view2131624121;

  private View view2131624122;

  private View view2131624123;

  private View view2131624124;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing from source, and the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.tab_discover, "field 'mTabDiscover' and method 'onTabsClick'");
    target.mTabDiscover = Utils.castView(view, R.id.tab_discover, "field 'mTabDiscover'", MItemView.class);
    view2131624121 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onTabsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_moment, "field 'mTabMoment' and method 'onTabsClick'");
    target.mTabMoment = Utils.castView(view, R.id.tab_moment, "field 'mTabMoment'", MItemView.class);
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_message, "field 'mTabMessage' and method 'onTabsClick'");
    target.mTabMessage = Utils.castView(view, R.id.tab_message, "field 'mTabMessage'", MItemView.class);
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mime, "field 'mTabMime' and method 'onTabsClick'");
    target.mTabMime = Utils.castView(view, R.id.tab_mime, "field 'mTabMime'", MItemView.class);
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabDiscover = null;
    target.mTabMoment = null;
    target.mTabMessage = null;
    target.mTabMime = null;

    // Listeners are cleared so the views no longer call into the activity.
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;

    // Clearing target marks these bindings as released for the check above.
    this.target = null;
  }
}
