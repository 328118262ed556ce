/*
 * Fills MyFragment's view fields from the inflated layout and routes clicks on seven views (six
 * bars and btn_balance) to MyFragment.onClick. References to those clickable views are kept so
 * that unbind can detach the listeners again. unbind nulls every field and must be called exactly
 * once.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MAvatarView;
import com.galneria.app.widget.MCellView;
import com.galneria.app.widget.MTitleBar;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Nulled at the end of unbind, and this is what makes a second unbind throw.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so that unbind can clear its listener. Only btn_balance
   * has no matching field in the fragment.
   */
  private View myPageBarView;
  private View purchasedBarView;
  private View likesBarView;
  private View followsBarView;
  private View feedbackBarView;
  private View inviteBarView;
  private View btnBalanceView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", MAvatarView.class);
    // The view is looked up once and used for both the field and the listener. The error message
    // names both, so a missing id points at either use.
    View view = Utils.findRequiredView(source, R.id.my_page_bar, "field 'mMyPageBar' and method 'onClick'");
    target.mMyPageBar = Utils.castView(view, R.id.my_page_bar, "field 'mMyPageBar'", RelativeLayout.class);
    myPageBarView = view;
    // DebouncingOnClickListener drops a click that comes before its re-enable has run on the main
    // thread, so a fast double tap starts one activity instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through unchanged, because MyFragment.onClick switches on its
        // id.
        target.onClick(clickedView);
      }
    });
    target.mTvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'mTvAccountBalance'", TextView.class);
    target.mBtnPostStatus = Utils.findRequiredViewAsType(source, R.id.btn_post_status, "field 'mBtnPostStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.purchased_bar, "field 'mPurchasedBar' and method 'onClick'");
    target.mPurchasedBar = Utils.castView(view, R.id.purchased_bar, "field 'mPurchasedBar'", MCellView.class);
    purchasedBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.likes_bar, "field 'mLikesBar' and method 'onClick'");
    target.mLikesBar = Utils.castView(view, R.id.likes_bar, "field 'mLikesBar'", MCellView.class);
    likesBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.follows_bar, "field 'mFollowsBar' and method 'onClick'");
    target.mFollowsBar = Utils.castView(view, R.id.follows_bar, "field 'mFollowsBar'", MCellView.class);
    followsBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_bar, "field 'mFeedbackBar' and method 'onClick'");
    target.mFeedbackBar = Utils.castView(view, R.id.feedback_bar, "field 'mFeedbackBar'", MCellView.class);
    feedbackBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_bar, "field 'mInviteBar' and method 'onClick'");
    target.mInviteBar = Utils.castView(view, R.id.invite_bar, "field 'mInviteBar'", MCellView.class);
    inviteBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mProgressBarPost = Utils.findRequiredViewAsType(source, R.id.progress_bar_post, "field 'mProgressBarPost'", ProgressBar.class);
    target.mPostContainer = Utils.findRequiredViewAsType(source, R.id.post_container, "field 'mPostContainer'", LinearLayout.class);
    target.mViewSpace = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'mViewSpace'", Space.class);
    target.mIvHotCert = Utils.findRequiredViewAsType(source, R.id.iv_hot_cert, "field 'mIvHotCert'", ImageView.class);
    target.mIvHotCertClose = Utils.findRequiredViewAsType(source, R.id.iv_hot_cert_close, "field 'mIvHotCertClose'", ImageView.class);
    target.mViewHotCert = Utils.findRequiredViewAsType(source, R.id.view_hot_cert, "field 'mViewHotCert'", RelativeLayout.class);
    // btn_balance only gets a click listener and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_balance, "method 'onClick'");
    btnBalanceView = view;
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
    // A second unbind fails fast here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mAvatarView = null;
    target.mMyPageBar = null;
    target.mTvAccountBalance = null;
    target.mBtnPostStatus = null;
    target.mPurchasedBar = null;
    target.mLikesBar = null;
    target.mFollowsBar = null;
    target.mFeedbackBar = null;
    target.mInviteBar = null;
    target.mProgressBarPost = null;
    target.mPostContainer = null;
    target.mViewSpace = null;
    target.mIvHotCert = null;
    target.mIvHotCertClose = null;
    target.mViewHotCert = null;

    // Removing each listener drops its captured reference to target, so the views no longer keep
    // the fragment alive after unbind.
    myPageBarView.setOnClickListener(null);
    myPageBarView = null;
    purchasedBarView.setOnClickListener(null);
    purchasedBarView = null;
    likesBarView.setOnClickListener(null);
    likesBarView = null;
    followsBarView.setOnClickListener(null);
    followsBarView = null;
    feedbackBarView.setOnClickListener(null);
    feedbackBarView = null;
    inviteBarView.setOnClickListener(null);
    inviteBarView = null;
    btnBalanceView.setOnClickListener(null);
    btnBalanceView = null;

    this.target = null;
  }
}
