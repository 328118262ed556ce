/*
 * Wires the more-actions sheet. Each of the five views is looked up once, cast to its field's
 * type, kept in a private field, and given one shared click listener. unbind undoes both halves:
 * it clears the fragment's fields and then detaches the listener from each kept view.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galneria.app.R;

/**
 * Binds the sheet's share, delete and report views. Clicks on all five go to the dialog's single
 * onClick, which dispatches by view id.
 */
public class FeedMoreActionDialogFragment_ViewBinding<T extends FeedMoreActionDialogFragment> implements Unbinder {
  protected T target;

  /**
   * These references are separate from the target's fields because unbind nulls those fields first
   * and still needs the views to remove their listeners.
   */
  private View ivShareWechatView;
  private View ivShareMomentView;
  private View ivShareWeiboView;
  private View tvDeleteView;
  private View tvReportView;

  @UiThread
  public FeedMoreActionDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One debouncing listener serves all five views. It drops a second click that arrives before
    // the first has been handled, so a quick double tap runs onClick once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    };
    // The lookup and the cast are separate steps because the same view is stored, typed into the
    // field and given the listener. The message names both the field and the method for the error
    // it raises when the view is missing.
    View view = Utils.findRequiredView(source, R.id.iv_share_wechat, "field 'mIvShareWechat' and method 'onClick'");
    target.mIvShareWechat = Utils.castView(view, R.id.iv_share_wechat, "field 'mIvShareWechat'", ImageView.class);
    ivShareWechatView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_share_moment, "field 'mIvShareMoment' and method 'onClick'");
    target.mIvShareMoment = Utils.castView(view, R.id.iv_share_moment, "field 'mIvShareMoment'", ImageView.class);
    ivShareMomentView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "field 'mIvShareWeibo' and method 'onClick'");
    target.mIvShareWeibo = Utils.castView(view, R.id.iv_share_weibo, "field 'mIvShareWeibo'", ImageView.class);
    ivShareWeiboView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvReport' and method 'onClick'");
    target.mTvReport = Utils.castView(view, R.id.tv_report, "field 'mTvReport'", TextView.class);
    tvReportView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvShareWechat = null;
    target.mIvShareMoment = null;
    target.mIvShareWeibo = null;
    target.mTvDelete = null;
    target.mTvReport = null;

    // Listeners are removed before the references are dropped, because once a field is null its
    // view can no longer be reached.
    ivShareWechatView.setOnClickListener(null);
    ivShareWechatView = null;
    ivShareMomentView.setOnClickListener(null);
    ivShareMomentView = null;
    ivShareWeiboView.setOnClickListener(null);
    ivShareWeiboView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;

    // Cleared last, so a repeated unbind fails the check at the top.
    this.target = null;
  }
}
