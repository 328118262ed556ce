/*
 * Assigns ImageViewerActivity's six bound view fields from views looked up by id in a source view,
 * and clears them again on unbind.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MTitleBar;

public class ImageViewerActivity_ViewBinding<T extends ImageViewerActivity> implements Unbinder {
  /**
   * Held only until unbind, so the binding can null the same activity's fields.
   */
  protected T target;

  @UiThread
  public ImageViewerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed; the quoted field name labels the failure when an id is
    // missing or its view has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mIvLikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_like_icon, "field 'mIvLikeIcon'", ImageView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mLikeContainer = Utils.findRequiredViewAsType(source, R.id.like_container, "field 'mLikeContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvIndicator = null;
    target.mTitleBar = null;
    target.mIvLikeIcon = null;
    target.mTvLikeCount = null;
    target.mLikeContainer = null;

    this.target = null;
  }
}
