/*
 * Connects the views of a PostImageActivity to its seven view fields and clears them again.
 */
package com.galneria.app.ui.activities.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MTitleBar;

public class PostImageActivity_ViewBinding<T extends PostImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mRvThumbnails = Utils.findRequiredViewAsType(source, R.id.rv_thumbnails, "field 'mRvThumbnails'", RecyclerView.class);
    target.mEditTextView = Utils.findRequiredViewAsType(source, R.id.edit_text_view, "field 'mEditTextView'", EditText.class);
    target.mBtnAt = Utils.findRequiredViewAsType(source, R.id.btn_at, "field 'mBtnAt'", TextView.class);
    target.mTvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'mTvCounter'", TextView.class);
    target.mTvAts = Utils.findRequiredViewAsType(source, R.id.tv_ats, "field 'mTvAts'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnNext = null;
    target.mTitleBar = null;
    target.mRvThumbnails = null;
    target.mEditTextView = null;
    target.mBtnAt = null;
    target.mTvCounter = null;
    target.mTvAts = null;

    this.target = null;
  }
}
