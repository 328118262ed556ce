/*
 * Assigns HotCertActivity's title bar, web view and upload button from views under source. unbind
 * nulls them and then the target, so a binding can be cleared only once.
 */
package com.galneria.app.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.JsWebView;
import com.galneria.app.widget.MTitleBar;

public class HotCertActivity_ViewBinding<T extends HotCertActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotCertActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    // The view with id webView must be a JsWebView; otherwise, or if it is absent, this throws
    // IllegalStateException naming mWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", JsWebView.class);
    target.mBtnUploadImage = Utils.findRequiredViewAsType(source, R.id.btn_upload_image, "field 'mBtnUploadImage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mWebView = null;
    target.mBtnUploadImage = null;

    this.target = null;
  }
}
