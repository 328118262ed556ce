/*
 * Butter Knife binding for SettingsActivity: the constructor looks up eleven views by id and
 * writes them into the activity's fields, and six of them (the bind, cache, about, explain and
 * edit bars and the logout button) also forward taps to the activity's single onClick. Those six
 * views are kept in private fields so unbind can detach their listeners; unbind nulls the activity
 * fields first, then the listeners, then target, and throws if run again.
 */
package com.galneria.app.ui.activities.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.DisclosureBar;
import com.galneria.app.widget.MTitleBar;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six holds a view with a click listener, so unbind can still reach it after the
   * activity's field is nulled.
   */
  private View bindBarView;
  private View cacheBarView;
  private View aboutBarView;
  private View explainBarView;
  private View btnLoginOutView;
  private View editBarView;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the plain
    // View is also needed for the listener and the kept field; the description names both the
    // field and the method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.bind_bar, "field 'mBindBar' and method 'onClick'");
    target.mBindBar = Utils.castView(view, R.id.bind_bar, "field 'mBindBar'", DisclosureBar.class);
    bindBarView = view;
    // Every clickable bar shares target.onClick, so the activity has to branch on the clicked
    // view; debouncing folds rapid taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvBindHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint, "field 'mTvBindHint'", TextView.class);
    // The push bar, its switch, the bind hint and the cache text are bound as fields only, with no
    // listener.
    target.mPushBar = Utils.findRequiredViewAsType(source, R.id.push_bar, "field 'mPushBar'", DisclosureBar.class);
    target.mSwitchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'mSwitchPush'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.cache_bar, "field 'mCacheBar' and method 'onClick'");
    target.mCacheBar = Utils.castView(view, R.id.cache_bar, "field 'mCacheBar'", DisclosureBar.class);
    cacheBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_bar, "field 'mAboutBar' and method 'onClick'");
    target.mAboutBar = Utils.castView(view, R.id.about_bar, "field 'mAboutBar'", DisclosureBar.class);
    aboutBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.explain_bar, "field 'mExplainBar' and method 'onClick'");
    target.mExplainBar = Utils.castView(view, R.id.explain_bar, "field 'mExplainBar'", DisclosureBar.class);
    explainBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'onClick'");
    target.mBtnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'mBtnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_bar, "field 'mEditBar' and method 'onClick'");
    target.mEditBar = Utils.castView(view, R.id.edit_bar, "field 'mEditBar'", DisclosureBar.class);
    editBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBindBar = null;
    target.mTvBindHint = null;
    target.mPushBar = null;
    target.mSwitchPush = null;
    target.mCacheBar = null;
    target.mTvCache = null;
    target.mAboutBar = null;
    target.mExplainBar = null;
    target.mBtnLoginOut = null;
    target.mEditBar = null;

    // Listeners are removed after the activity's fields are cleared; each kept view is non-null
    // here because the constructor set all six.
    bindBarView.setOnClickListener(null);
    bindBarView = null;
    cacheBarView.setOnClickListener(null);
    cacheBarView = null;
    aboutBarView.setOnClickListener(null);
    aboutBarView = null;
    explainBarView.setOnClickListener(null);
    explainBarView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    editBarView.setOnClickListener(null);
    editBarView = null;

    // Nulled last so the guard at the top catches a repeated unbind.
    this.target = null;
  }
}
