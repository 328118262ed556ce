/*
 * Holds the activity between construction and unbind; after unbind the activity's title bar field
 * is null and a second unbind throws IllegalStateException.
 */
package com.galneria.app.ui.activities.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MTitleBar;

/**
 * Binds PersonalStatusesActivity's title bar by id, and clears it on unbind.
 */
public class PersonalStatusesActivity_ViewBinding<T extends PersonalStatusesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalStatusesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at construction if title_bar is missing from the source view or is not an MTitleBar.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;

    this.target = null;
  }
}
