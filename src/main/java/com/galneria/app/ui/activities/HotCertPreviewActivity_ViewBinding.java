/*
 * Binds the preview screen's three views by looking each id up in the source view and assigning it
 * to the target's field. unbind nulls those fields and the target reference.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.AspectRatioImageView;
import com.galneria.app.widget.MTitleBar;

public class HotCertPreviewActivity_ViewBinding<T extends HotCertPreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotCertPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the given type; the quoted field name goes
    // into the exception message if it doesn't.
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", AspectRatioImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnOk = null;
    target.mImageView = null;
    target.mTitleBar = null;

    this.target = null;
  }
}
