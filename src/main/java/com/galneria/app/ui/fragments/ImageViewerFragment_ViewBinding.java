/*
 * Each of the four fields is looked up by id under the source view and checked against its
 * declared type. This binding attaches no listeners, including none to the pay button.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Binds the image, the pay overlay with its button, and the progress bar by id, and clears them on
 * unbind.
 */
public class ImageViewerFragment_ViewBinding<T extends ImageViewerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImageViewerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ImageViewTouch comes from the zoom library. A plain ImageView with this id fails the type
    // check, and the error names mImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageViewTouch.class);
    target.mPayContainer = Utils.findRequiredViewAsType(source, R.id.pay_container, "field 'mPayContainer'", RelativeLayout.class);
    target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mPayContainer = null;
    target.mBtnPay = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
