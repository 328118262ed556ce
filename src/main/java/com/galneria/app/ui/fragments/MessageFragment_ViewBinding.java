/*
 * Binds MessageFragment's reminder-settings button and message-group list from an inflated view.
 * unbind() clears both fields and can be called only once.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when either ID is missing or has the wrong view type. The quoted text names the field
    // in that error.
    target.mBtnReminderSettings = Utils.findRequiredViewAsType(source, R.id.btn_reminder_settings, "field 'mBtnReminderSettings'", TextView.class);
    target.mRvMessageGroup = Utils.findRequiredViewAsType(source, R.id.rv_message_group, "field 'mRvMessageGroup'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnReminderSettings = null;
    target.mRvMessageGroup = null;

    this.target = null;
  }
}
