/*
 * Wires ProfileEditorActivity's view fields to the views in its layout and later clears them. The
 * constructor looks up each view by resource id in source and assigns it directly to the target's
 * field, so those fields cannot be private. unbind sets every one of those fields back to null and
 * drops the target. Both methods must list the same fields, and unbind may run only once per
 * binding.
 */
package com.galneria.app.ui.activities.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;
import com.galneria.app.widget.MAvatarView;
import com.galneria.app.widget.MTitleBar;

/**
 * The bound on T lets the binding work for ProfileEditorActivity or a subclass, and guarantees
 * that every field assigned below exists on the target.
 */
public class ProfileEditorActivity_ViewBinding<T extends ProfileEditorActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; after that, null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ProfileEditorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the requested class; the quoted field name is used only in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", MAvatarView.class);
    target.mAvatarBar = Utils.findRequiredViewAsType(source, R.id.avatar_bar, "field 'mAvatarBar'", RelativeLayout.class);
    target.mTvNickText = Utils.findRequiredViewAsType(source, R.id.tv_nick_text, "field 'mTvNickText'", TextView.class);
    target.mEtNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mEtNick'", EditText.class);
    target.mTvGenderText = Utils.findRequiredViewAsType(source, R.id.tv_gender_text, "field 'mTvGenderText'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvBirthdayText = Utils.findRequiredViewAsType(source, R.id.tv_birthday_text, "field 'mTvBirthdayText'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvAreaText = Utils.findRequiredViewAsType(source, R.id.tv_area_text, "field 'mTvAreaText'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    // The contact entries are bound in pairs by id prefix, an ImageView icon followed by its
    // EditText, for the wx, qq and phone ids.
    target.mIvWxIcon = Utils.findRequiredViewAsType(source, R.id.iv_wx_icon, "field 'mIvWxIcon'", ImageView.class);
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    target.mIvQqIcon = Utils.findRequiredViewAsType(source, R.id.iv_qq_icon, "field 'mIvQqIcon'", ImageView.class);
    target.mEtQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mEtQQ'", EditText.class);
    target.mIvPhoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_phone_icon, "field 'mIvPhoneIcon'", ImageView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvHeightText = Utils.findRequiredViewAsType(source, R.id.tv_height_text, "field 'mTvHeightText'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvWeightText = Utils.findRequiredViewAsType(source, R.id.tv_weight_text, "field 'mTvWeightText'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvMeasurementsText = Utils.findRequiredViewAsType(source, R.id.tv_measurements_text, "field 'mTvMeasurementsText'", TextView.class);
    target.mEtB = Utils.findRequiredViewAsType(source, R.id.et_b, "field 'mEtB'", EditText.class);
    target.mEtH = Utils.findRequiredViewAsType(source, R.id.et_h, "field 'mEtH'", EditText.class);
    target.mEtW = Utils.findRequiredViewAsType(source, R.id.et_w, "field 'mEtW'", EditText.class);
    target.mTvSchoolText = Utils.findRequiredViewAsType(source, R.id.tv_school_text, "field 'mTvSchoolText'", TextView.class);
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    target.mTvJobText = Utils.findRequiredViewAsType(source, R.id.tv_job_text, "field 'mTvJobText'", TextView.class);
    target.mEtJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'mEtJob'", EditText.class);
    target.mTvDescriptionText = Utils.findRequiredViewAsType(source, R.id.tv_description_text, "field 'mTvDescriptionText'", TextView.class);
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mEtDescription'", EditText.class);
    // The RelativeLayout bars come last; the order of these lookups does not matter because each
    // one searches source independently.
    target.mGenderBar = Utils.findRequiredViewAsType(source, R.id.gender_bar, "field 'mGenderBar'", RelativeLayout.class);
    target.mBirthdayBar = Utils.findRequiredViewAsType(source, R.id.birthday_bar, "field 'mBirthdayBar'", RelativeLayout.class);
    target.mAreaBar = Utils.findRequiredViewAsType(source, R.id.area_bar, "field 'mAreaBar'", RelativeLayout.class);
    target.mHeightBar = Utils.findRequiredViewAsType(source, R.id.height_bar, "field 'mHeightBar'", RelativeLayout.class);
    target.mWeightBar = Utils.findRequiredViewAsType(source, R.id.weight_bar, "field 'mWeightBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind on the same binding fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds the bound views, and any code that
    // reads these fields afterwards gets null.
    target.mTitleBar = null;
    target.mBtnSave = null;
    target.mAvatarView = null;
    target.mAvatarBar = null;
    target.mTvNickText = null;
    target.mEtNick = null;
    target.mTvGenderText = null;
    target.mTvGender = null;
    target.mTvBirthdayText = null;
    target.mTvBirthday = null;
    target.mTvAreaText = null;
    target.mTvArea = null;
    target.mIvWxIcon = null;
    target.mEtWechat = null;
    target.mIvQqIcon = null;
    target.mEtQQ = null;
    target.mIvPhoneIcon = null;
    target.mEtPhone = null;
    target.mTvHeightText = null;
    target.mTvHeight = null;
    target.mTvWeightText = null;
    target.mTvWeight = null;
    target.mTvMeasurementsText = null;
    target.mEtB = null;
    target.mEtH = null;
    target.mEtW = null;
    target.mTvSchoolText = null;
    target.mEtSchool = null;
    target.mTvJobText = null;
    target.mEtJob = null;
    target.mTvDescriptionText = null;
    target.mEtDescription = null;
    target.mGenderBar = null;
    target.mBirthdayBar = null;
    target.mAreaBar = null;
    target.mHeightBar = null;
    target.mWeightBar = null;

    // This is cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
