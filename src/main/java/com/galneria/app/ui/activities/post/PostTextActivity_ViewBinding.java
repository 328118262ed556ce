/*
 * Connects the views of a PostTextActivity to its five view fields and clears them again.
 */
package com.galneria.app.ui.activities.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MTitleBar;

public class PostTextActivity_ViewBinding<T extends PostTextActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostTextActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnPost = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'mBtnPost'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mEditTextView = Utils.findRequiredViewAsType(source, R.id.edit_text_view, "field 'mEditTextView'", EditText.class);
    target.mBtnAt = Utils.findRequiredViewAsType(source, R.id.btn_at, "field 'mBtnAt'", TextView.class);
    target.mTvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'mTvCounter'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnPost = null;
    target.mTitleBar = null;
    target.mEditTextView = null;
    target.mBtnAt = null;
    target.mTvCounter = null;

    this.target = null;
  }
}
