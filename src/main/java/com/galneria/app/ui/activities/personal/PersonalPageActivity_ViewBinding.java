/*
 * Binds the view fields of a PersonalPageActivity to views found under a layout root, and later
 * releases them. The constructor looks up each layout id under the given root and assigns the
 * result to the matching field on the activity. unbind() then sets every one of those fields to
 * null and drops the activity reference. The required order is construction once, then unbind at
 * most once; a second unbind throws.
 */
package com.galneria.app.ui.activities.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galneria.app.R;
import com.galneria.app.widget.MAvatarView;
import com.galneria.app.widget.MTitleBar;

import me.gujun.android.taggroup.TagGroup;

/**
 * Generic over T so the same binding also serves subclasses of PersonalPageActivity; the fields it
 * writes must be visible to this class in the same package.
 */
public class PersonalPageActivity_ViewBinding<T extends PersonalPageActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it is null only after unbind(), and unbind() uses that to
     * detect a repeat call.
     */
    protected T target;

    /**
     * Runs on the UI thread because it reads the view hierarchy; source is the root searched by
     * id, usually the activity's content view.
     */
    @UiThread
    public PersonalPageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup goes through Butter Knife's findRequiredViewAsType, which throws if the id
        // is missing under source or the view is not of the given class; the quoted field name
        // only feeds that error message.
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", SimpleDraweeView.class);
        target.mTvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", MAvatarView.class);
        target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
        target.mTvStatusCount = Utils.findRequiredViewAsType(source, R.id.tv_status_count, "field 'mTvStatusCount'", TextView.class);
        target.mBaseInfoContainer = Utils.findRequiredViewAsType(source, R.id.base_info_container, "field 'mBaseInfoContainer'", RelativeLayout.class);
        // Assignments are independent, so their order does not matter, but one missing id aborts
        // the constructor and leaves the later fields unset.
        target.mVContainer = Utils.findRequiredViewAsType(source, R.id.v_container, "field 'mVContainer'", LinearLayout.class);
        target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mBtnFollow'", FrameLayout.class);
        target.mRvStatus = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'mRvStatus'", RecyclerView.class);
        target.mTvWechatCert = Utils.findRequiredViewAsType(source, R.id.tv_wechat_cert, "field 'mTvWechatCert'", TextView.class);
        target.mTvQQCert = Utils.findRequiredViewAsType(source, R.id.tv_qq_cert, "field 'mTvQQCert'", TextView.class);
        target.mTvPhoneCert = Utils.findRequiredViewAsType(source, R.id.tv_phone_cert, "field 'mTvPhoneCert'", TextView.class);
        target.mTvPhotoCert = Utils.findRequiredViewAsType(source, R.id.tv_photo_cert, "field 'mTvPhotoCert'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvMeasurements = Utils.findRequiredViewAsType(source, R.id.tv_measurements, "field 'mTvMeasurements'", TextView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
        target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
        target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", TagGroup.class);
        target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
        // The title bar uses the app's own MTitleBar type, so the layout view with this id must be
        // that class, not a plain toolbar.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MTitleBar.class);
        target.mTvStatusNone = Utils.findRequiredViewAsType(source, R.id.tv_status_none, "field 'mTvStatusNone'", TextView.class);
        target.mBtnPostStatus = Utils.findRequiredViewAsType(source, R.id.btn_post_status, "field 'mBtnPostStatus'", TextView.class);
        target.mStatusNoneContainer = Utils.findRequiredViewAsType(source, R.id.status_none_container, "field 'mStatusNoneContainer'", RelativeLayout.class);
        target.mStatusListContainer = Utils.findRequiredViewAsType(source, R.id.status_list_container, "field 'mStatusListContainer'", LinearLayout.class);
        target.mTvVerifySource = Utils.findRequiredViewAsType(source, R.id.tv_verify_source, "field 'mTvVerifySource'", TextView.class);
        target.mTvRelationStatus = Utils.findRequiredViewAsType(source, R.id.tv_relation_status, "field 'mTvRelationStatus'", TextView.class);
        target.mFollowContainer = Utils.findRequiredViewAsType(source, R.id.follow_container, "field 'mFollowContainer'", FrameLayout.class);
        target.mTvFollowText = Utils.findRequiredViewAsType(source, R.id.tv_follow_text, "field 'mTvFollowText'", TextView.class);
        target.mBtnFans = Utils.findRequiredViewAsType(source, R.id.btn_fans, "field 'mBtnFans'", LinearLayout.class);
        target.mTvStatusText2 = Utils.findRequiredViewAsType(source, R.id.tv_status_text2, "field 'mTvStatusText2'", TextView.class);
        target.mTvStatusText1 = Utils.findRequiredViewAsType(source, R.id.tv_status_text1, "field 'mTvStatusText1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local so the checks and nulling below act on one reference.
        T target = this.target;
        // A second unbind finds target already null and fails fast instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the view hierarchy be freed even if the activity object stays
        // referenced.
        target.mBannerView = null;
        target.mTvFansCount = null;
        target.mAvatarView = null;
        target.mTvNick = null;
        target.mTvStatusCount = null;
        target.mBaseInfoContainer = null;
        target.mVContainer = null;
        target.mBtnFollow = null;
        target.mRvStatus = null;
        target.mTvWechatCert = null;
        target.mTvQQCert = null;
        target.mTvPhoneCert = null;
        target.mTvPhotoCert = null;
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mTvMeasurements = null;
        target.mTvArea = null;
        target.mTvBirthday = null;
        target.mTvConstellation = null;
        target.mTvSchool = null;
        target.mTvJob = null;
        target.mTvDescription = null;
        target.mTagGroup = null;
        target.mBtnEdit = null;
        target.mTitleBar = null;
        target.mTvStatusNone = null;
        target.mBtnPostStatus = null;
        target.mStatusNoneContainer = null;
        target.mStatusListContainer = null;
        target.mTvVerifySource = null;
        target.mTvRelationStatus = null;
        target.mFollowContainer = null;
        target.mTvFollowText = null;
        target.mBtnFans = null;
        target.mTvStatusText2 = null;
        target.mTvStatusText1 = null;

        // Clearing target last is what makes any later unbind() hit the check above.
        this.target = null;
    }
}
