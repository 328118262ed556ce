/*
 * Butter Knife binding for ImproveInfoActivity: the constructor fills seven view fields from the
 * source view, and for the avatar, gender, area and birthday views also routes taps to the
 * activity's onClick. The clicked views are kept in private fields so unbind can detach their
 * listeners after nulling the activity's fields; target is cleared last, so a second unbind
 * throws.
 */
package com.galneria.app.ui.activities.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MAvatarView;
import com.galneria.app.widget.MFormView;
import com.galneria.app.widget.MTitleBar;

public class ImproveInfoActivity_ViewBinding<T extends ImproveInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the other three view fields play the same role
   * for their views.
   */
  private View viewAvatarView;

  private View viewGenderFormView;

  private View viewAreaFormView;

  private View viewBirthdayFormView;

  @UiThread
  public ImproveInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, then cast for the activity field
    // and kept for unbinding.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onClick'");
    target.mAvatarView = Utils.castView(view, R.id.avatar_view, "field 'mAvatarView'", MAvatarView.class);
    viewAvatarView = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call; the activity
    // tells the four views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname view gets no listener, so it has no kept view field.
    target.mNickFormView = Utils.findRequiredViewAsType(source, R.id.nick_form_view, "field 'mNickFormView'", MFormView.class);
    view = Utils.findRequiredView(source, R.id.gender_form_view, "field 'mGenderFormView' and method 'onClick'");
    target.mGenderFormView = Utils.castView(view, R.id.gender_form_view, "field 'mGenderFormView'", MFormView.class);
    viewGenderFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_form_view, "field 'mAreaFormView' and method 'onClick'");
    target.mAreaFormView = Utils.castView(view, R.id.area_form_view, "field 'mAreaFormView'", MFormView.class);
    viewAreaFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_form_view, "field 'mBirthdayFormView' and method 'onClick'");
    target.mBirthdayFormView = Utils.castView(view, R.id.birthday_form_view, "field 'mBirthdayFormView'", MFormView.class);
    viewBirthdayFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'mBtnSignUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mAvatarView = null;
    target.mNickFormView = null;
    target.mGenderFormView = null;
    target.mAreaFormView = null;
    target.mBirthdayFormView = null;
    target.mBtnSignUp = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which they
    // captured through target.
    viewAvatarView.setOnClickListener(null);
    viewAvatarView = null;
    viewGenderFormView.setOnClickListener(null);
    viewGenderFormView = null;
    viewAreaFormView.setOnClickListener(null);
    viewAreaFormView = null;
    viewBirthdayFormView.setOnClickListener(null);
    viewBirthdayFormView = null;

    this.target = null;
  }
}
