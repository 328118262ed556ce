/*
 * Shows one user's profile page. The user id travels as the "userId" intent extra, and a
 * PersonalPagePresenter built with that id is told to load the data. The presenter then calls back
 * into the show* and on* methods below to fill the header, follow controls, status thumbnails,
 * verification labels and profile fields. showUIWithMime and showUIWithOther switch the page
 * between an edit button and a more menu, whose unfollow, block and report actions go back to the
 * presenter. Tapping the avatar opens a full-screen popup with the large image.
 */
package com.galneria.app.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.model.GenderType;
import com.galneria.app.data.model.RelationType;
import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.data.remote.response.BaseStatusResponse;
import com.galneria.app.data.remote.response.UserResponse;
import com.galneria.app.ui.activities.FollowsFansActivity;
import com.galneria.app.ui.activities.post.GalleryActivity;
import com.galneria.app.ui.adapters.OnItemClickListener;
import com.galneria.app.ui.adapters.PersonalThumbnailRvAdapter;
import com.galneria.app.ui.base.BasePresenter;
import com.galneria.app.ui.base.MVPActivity;
import com.galneria.app.utils.CollectionUtils;
import com.galneria.app.utils.StringUtils;
import com.galneria.app.widget.MAlertDialog;
import com.galneria.app.widget.MAvatarView;
import com.galneria.app.widget.MTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * 个人主页 Activity.
 */

public class PersonalPageActivity extends MVPActivity implements PersonalPageContract.View {
    private static final String TAG = "PersonalPageActivity";

    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.avatar_view)
    MAvatarView mAvatarView;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.v_container)
    LinearLayout mVContainer;
    @BindView(R.id.tv_verify_source)
    TextView mTvVerifySource;
    @BindView(R.id.tv_fans_count)
    TextView mTvFansCount;
    @BindView(R.id.tv_status_count)
    TextView mTvStatusCount;
    @BindView(R.id.base_info_container)
    RelativeLayout mBaseInfoContainer;
    @BindView(R.id.follow_container)
    FrameLayout mFollowContainer;
    @BindView(R.id.btn_follow)
    FrameLayout mBtnFollow;
    @BindView(R.id.tv_follow_text)
    TextView mTvFollowText;
    @BindView(R.id.tv_relation_status)
    TextView mTvRelationStatus;
    @BindView(R.id.btn_fans)
    LinearLayout mBtnFans;
    @BindView(R.id.banner_view)
    SimpleDraweeView mBannerView;
    @BindView(R.id.status_list_container)
    LinearLayout mStatusListContainer;
    @BindView(R.id.status_none_container)
    RelativeLayout mStatusNoneContainer;
    @BindView(R.id.rv_status)
    RecyclerView mRvStatus;
    @BindView(R.id.tv_status_text1)
    TextView mTvStatusText1;
    @BindView(R.id.tv_status_text2)
    TextView mTvStatusText2;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.tv_wechat_cert)
    TextView mTvWechatCert;
    @BindView(R.id.tv_qq_cert)
    TextView mTvQQCert;
    @BindView(R.id.tv_photo_cert)
    TextView mTvPhotoCert;
    @BindView(R.id.tv_phone_cert)
    TextView mTvPhoneCert;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_measurements)
    TextView mTvMeasurements;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tag_group)
    TagGroup mTagGroup;
    @BindView(R.id.tv_status_none)
    TextView mTvStatusNone;
    @BindView(R.id.btn_post_status)
    TextView mBtnPostStatus;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    
    /**
     * Wraps mThumbnailList itself, so showStatusesUI refills that same list in place and then
     * notifies this adapter.
     */
    private PersonalThumbnailRvAdapter mThumbnailAdapter;
    private List<BaseStatusResponse> mThumbnailList;
    /**
     * Created in providePresenters, not here in the activity body. onCreate calls loadData on it
     * right after super.onCreate returns, so it must already be set by then.
     */
    private PersonalPageContract.Presenter mPresenter;
    /**
     * Set from the intent in onCreate. The thumbnail and more-click handlers read the same extra
     * again straight from the intent.
     */
    private String mUserId;
    
    /**
     * Stores the id under the "userId" extra. onCreate, providePresenters and the click handlers
     * all read that key back, so the key must match everywhere.
     */
    public static void startByUserId(Context context, String userId) {
        Intent starter = new Intent(context, PersonalPageActivity.class);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Everything below uses bound views and mPresenter, so both must be ready once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mUserId = getIntent().getStringExtra("userId");
        mThumbnailList = new ArrayList<>();
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows the avatar as a circle with a white border of width 6.
        mAvatarView.setCircle(true, Color.WHITE, 6);
        mBtnFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowsFansActivity.start(PersonalPageActivity.this, mUserId, FollowsFansActivity.FLAG_FANS);
            }
        });
        
        mThumbnailAdapter = new PersonalThumbnailRvAdapter(this, mThumbnailList);
        // Adds transparent dividers of size 10 between thumbnails, which work only as a gap.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT).size(10).build();
        mRvStatus.addItemDecoration(itemDecoration);
        // The tapped position is ignored: every thumbnail opens the full status list of the user
        // from the intent.
        mThumbnailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                PersonalStatusesActivity.startByUserId(PersonalPageActivity.this, 
                        getIntent().getStringExtra("userId"));
            }
        });
        
        mRvStatus.setAdapter(mThumbnailAdapter);
        // Starts the load. The presenter answers through the View methods below.
        mPresenter.loadData(mUserId);
    }
    
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_personal_page;
    }
    
    @Override
    protected List<BasePresenter> providePresenters() {
        List<BasePresenter> presenters = new ArrayList<>();
        // Reads the intent directly rather than mUserId, which onCreate assigns only after
        // super.onCreate has returned.
        mPresenter = new PersonalPagePresenter(DataManager.getInstance(getApplicationContext()),
                getIntent().getStringExtra("userId"));
        presenters.add(mPresenter);
        return presenters;
    }
    
    @Override
    protected void attachView() {
        // Binds this activity as the presenter's view. This relies on providePresenters having
        // created mPresenter first.
        mPresenter.attachView(this);
    }
    
    @Override
    public void showUIWithMime() {
        // Hides the title-bar action and shows the edit button, which hands off to the presenter's
        // jumpProfileEditor.
        mTitleBar.setActionVisible(false);
        mBtnEdit.setVisibility(View.VISIBLE);
        mBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpProfileEditor();
                onUMengEvent("infoEditPersion");
            }
        });
        // onGetDataSuccess also sets mVContainer from the hot flag, so whichever of the two runs
        // later decides whether it shows.
        mVContainer.setVisibility(View.GONE);
        mFollowContainer.setVisibility(View.GONE);
    }
    
    @Override
    public void showUIWithOther() {
        mTitleBar.setActionVisible(true);
        // The more icon asks the presenter to showMore. The presenter replies through
        // showMore(int), which builds the bottom sheet.
        mTitleBar.setActionIcon(R.drawable.ic_common_more);
        mTitleBar.setActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showMore();
            }
        });
        mBtnEdit.setVisibility(View.GONE);
        // Clears the listener as well as hiding the button, so a page first set up by
        // showUIWithMime keeps no live edit handler.
        mBtnEdit.setOnClickListener(null);
        mVContainer.setVisibility(View.VISIBLE);
        mFollowContainer.setVisibility(View.VISIBLE);
        onUMengEvent("chechOthrtPersonInfo");
    }
    
    @Override
    public void showFollowUI(int gender, int followStatus, boolean isMime) {
        // When isMime is true the whole follow area is hidden and gender and followStatus are not
        // used.
        if (isMime) {
            mFollowContainer.setVisibility(View.GONE);
        } else {
            mFollowContainer.setVisibility(View.VISIBLE);
            // Re-enabled on each call, which undoes the disable done by the click handler below.
            mBtnFollow.setEnabled(true);
            mBtnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once so repeated taps send only one follow request. Only the
                    // next showFollowUI call enables it again.
                    mBtnFollow.setEnabled(false);
                    mPresenter.follow(mUserId);
                    onUMengEvent("follow");
                }
            });
            String genderStr;
            // Any gender value other than GenderType.BOY takes the second pronoun.
            if (gender == GenderType.BOY) {
                genderStr = "他";    
            } else {
                genderStr = "她";
            }
            // FOLLOW_EACH and FOLLOWED swap the button for an already-following text. FANS and
            // NONE show the button with a gender-based background. BLACKED and BLACKED_EACH show a
            // blocked label. Any other value leaves the views as they were.
            switch (followStatus) {
                case RelationType.FOLLOW_EACH:
                case RelationType.FOLLOWED:
                    mBtnFollow.setVisibility(View.GONE);
                    mTvRelationStatus.setVisibility(View.VISIBLE);
                    mTvRelationStatus.setText(String.format("已经关注%s了哦", genderStr));
                    break;
                case RelationType.FANS:
                case RelationType.NONE:
                    mBtnFollow.setVisibility(View.VISIBLE);
                    mTvRelationStatus.setVisibility(View.GONE);
                    Drawable backgroundDrawable = ContextCompat.getDrawable(
                            this,
                            gender == GenderType.BOY ?
                                    R.drawable.bg_personal_follow_boy_button
                                    : R.drawable.bg_personal_follow_girl_button);
                    mBtnFollow.setBackground(backgroundDrawable);
                    mTvFollowText.setText(String.format("关注%s", genderStr));
                    break;
                case RelationType.BLACKED:
                case RelationType.BLACKED_EACH:
                    mBtnFollow.setVisibility(View.GONE);
                    mTvRelationStatus.setVisibility(View.VISIBLE);
                    mTvRelationStatus.setText("已拉黑");
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void showStatusesUI(List<BaseStatusResponse> images, int imageCount, boolean isMime) {
        // An empty list switches to the empty-state container. The post button there shows only
        // when isMime is true, and it opens the gallery in its default mode.
        if (CollectionUtils.isEmpty(images)) {
            mStatusListContainer.setVisibility(View.GONE);
            mStatusNoneContainer.setVisibility(View.VISIBLE);
            if (isMime) {
                mBtnPostStatus.setVisibility(View.VISIBLE);
                mBtnPostStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GalleryActivity.startByDefaultMode(PersonalPageActivity.this);
                    }
                });
            } else {
                mBtnPostStatus.setVisibility(View.GONE);
            }
        } else {
            mStatusListContainer.setVisibility(View.VISIBLE);
            mStatusNoneContainer.setVisibility(View.GONE);
            // Replaces the contents of the list the adapter holds rather than assigning a new
            // list, since a new list would not reach the adapter.
            mThumbnailList.clear();
            mThumbnailList.addAll(images);
            // imageCount is the total count, not images.size(). For example, 12 turns on the
            // adapter's more tile with 12 as its count, while 9 or fewer skips this block.
            if (imageCount > 9) {
                mThumbnailAdapter.setShowMore(true);
                mThumbnailAdapter.setThumbnailCount(imageCount);
                mThumbnailAdapter.setOnMoreClickListener(new PersonalThumbnailRvAdapter.OnMoreClickListener() {
                    @Override
                    public void onMoreClick(View view) {
                        PersonalStatusesActivity.startByUserId(PersonalPageActivity.this,
                                getIntent().getStringExtra("userId"));
                    }
                });
            }
            // Needed after the in-place refill, because the adapter is not told about changes to
            // its list otherwise.
            mThumbnailAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void showVerifyUI(UserResponse.VerifyEntity verifyEntity) {
        // The view id only picks the label inside setVerifyStatus. All four entries must be
        // non-null, since is() is called on each one.
        setVerifyStatus(R.id.tv_wechat_cert, verifyEntity.getWx());
        setVerifyStatus(R.id.tv_qq_cert, verifyEntity.getQq());
        setVerifyStatus(R.id.tv_phone_cert, verifyEntity.getPhone());
        setVerifyStatus(R.id.tv_photo_cert, verifyEntity.getPhoto());
    }
    
    @Override
    public void onGetDataSuccess(final UserResponse user) {
        // The nick fills both the title bar and the nick label below.
        mTitleBar.setTitle(user.getNick());
        // The banner is always the bundled drawable, never an image from the response. It is
        // addressed through Fresco's local-resource scheme, with the resource id as the URI path.
        Uri backgroundUri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.img_personal_background)).build();
        mBannerView.setImageURI(backgroundUri);
        mTvFansCount.setText(StringUtils.getFormatNumber(user.getFanCount()));
        mTvStatusCount.setText(StringUtils.getFormatNumber(user.getStatusCount()));
        mAvatarView.setImageURI(user.getAvatar());
        mAvatarView.setMarkVisible(false);
        // user is final so this handler can open the large avatar URL from this response.
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigAvatar(user.getAvatarBig());
            }
        });
        mTvNick.setText(user.getNick());
        // getHot() must not return null. When isHot() is true, the source text from getFrom()
        // fills mTvVerifySource.
        if (user.getHot().isHot()) {
            mVContainer.setVisibility(View.VISIBLE);
            mTvVerifySource.setText(user.getHot().getFrom());
        } else {
            mVContainer.setVisibility(View.GONE);
        }
        // Zero or negative values show the placeholder. For example, a height of 168 renders as
        // "168cm", while 0 renders as the placeholder.
        mTvHeight.setText(user.getHeight() <= 0 ? "暂无" : String.format("%scm", user.getHeight()));
        mTvWeight.setText(user.getWeight() <= 0 ? "暂无" : String.format("%skg", user.getWeight()));
        // Empty measurements, school, job and description get fixed placeholder texts. Area,
        // birthday and constellation are shown exactly as returned.
        mTvMeasurements.setText(TextUtils.isEmpty(user.getMeasur()) ? "暂无" : user.getMeasur());
        mTvArea.setText(user.getArea());
        mTvBirthday.setText(user.getBirth());
        mTvConstellation.setText(user.getConstellation());
        mTvSchool.setText(TextUtils.isEmpty(user.getSchool()) ? "暂无" : user.getSchool());
        mTvJob.setText(TextUtils.isEmpty(user.getJob()) ? "暂无" : user.getJob());
        mTvDescription.setText(TextUtils.isEmpty(user.getDesc()) ? "这个人什么都没留下~" : user.getDesc());
    }
    
    @Override
    public void onGetDataFailed(Throwable throwable) {
        // Every load failure shows the same short toast, whatever the throwable is.
        Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onReportSuccess() {
        // The report result comes from the presenter after the report action in the more dialog.
        new MAlertDialog(this).setAlertTitle("已举报成功")
                .setAlertMessage("管理员已经收到你的举报了哟")
                .show();
    }
    
    @Override
    public void onReportFailure(Throwable throwable) {
        // Only an APIException whose code is "AlreadyReportUserError" gets a toast. Any other
        // failure shows nothing.
        if (throwable instanceof APIException) {
            APIException e = (APIException) throwable;
            if (e.code().equals("AlreadyReportUserError")) {
                Toast.makeText(this, "你已经举报过了", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public void showMore(int followStatus) {
        // followStatus comes from the presenter and decides which entries the sheet offers.
        showMoreDialog(followStatus);
    }
    
    @Override
    public void jumpProfileEditor(UserInfo userInfo) {
        // The userInfo argument is not used. The editor is opened with only this context.
        ProfileEditorActivity.start(this);
    }
    
    /**
     * id only selects which of the four labels to update, and any other id changes nothing. A
     * verified entry gets its own text in blue. An unverified one gets the shared not-verified
     * text in color_999.
     */
    private void setVerifyStatus(int id, UserResponse.VerifyValueEntity value) {
        int blue = ContextCompat.getColor(this, R.color.m_blue);
        int color999 = ContextCompat.getColor(this, R.color.color_999);
        boolean is = value.is();
        switch (id) {
            case R.id.tv_wechat_cert: {
                mTvWechatCert.setText(is ? "微信已认证" : "尚未认证");
                mTvWechatCert.setTextColor(is ? blue : color999);
                break;
            }
            case R.id.tv_qq_cert: {
                mTvQQCert.setText(is ? "QQ已认证" : "尚未认证");
                mTvQQCert.setTextColor(is ? blue : color999);
                break;
            }
            case R.id.tv_phone_cert: {
                mTvPhoneCert.setText(is ? "联系手机已认证" : "尚未认证");
                mTvPhoneCert.setTextColor(is ? blue : color999);
                break;
            }
            case R.id.tv_photo_cert: {
                mTvPhotoCert.setText(is ? "真人举牌照已认证" : "尚未认证");
                mTvPhotoCert.setTextColor(is ? blue : color999);
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * 显示头像大图.
     *
     * @param url 大图url
     */
    private void showBigAvatar(String url) {
        // Inflated with a null parent because the view becomes the popup's content rather than
        // part of this layout.
        View view = getLayoutInflater().inflate(R.layout.view_big_image_pop_window, null);
        ImageView ivAvatar = view.findViewById(R.id.iv_big_avatar);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // The spinner stays up until Glide reports success or failure. Both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext())
                .load(url)
                .fitCenter()
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its usual handling of the failure.
                        return false;
                    }
    
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the image into ivAvatar itself.
                        return false;
                    }
                })
                .into(ivAvatar);

        // 创建popupWindow
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 是否可触摸
        popupWindow.setTouchable(true);
        // 是否可外部点击
        popupWindow.setOutsideTouchable(true); //点击外部关闭
        // 设置显示的位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // 让内容视图获取焦点，以便接收按键事件
        popupWindow.getContentView().setFocusableInTouchMode(true);
        // The content view needs focus so the key listener below can see the back key.
        popupWindow.getContentView().setFocusable(true);
        // 点击关闭
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the full-screen content, including the image, closes the
                // popup.
                popupWindow.dismiss();
            }
        });
        // 进行键盘事件的捕捉
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是back键，并且popupWindow还显示着，关闭popupWindow
                if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return true;
                }
                // Other keys are not consumed and pass on as usual.
                return false;
            }
        });
    }
    
    /**
     * 显示更多对话框.
     *
     * @param followStatus 关注状态
     */
    private void showMoreDialog(int followStatus) {
        // A new sheet is built on each call, so its entries always reflect the followStatus passed
        // in.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.view_personal_more_dialog, null);
        TextView tvUnFollow = view.findViewById(R.id.tv_un_follow);
        TextView tvShielding = view.findViewById(R.id.tv_shielding);
        TextView tvReport = view.findViewById(R.id.tv_report);
        // Unfollow is offered only for FOLLOW_EACH and FOLLOWED, the same states in which
        // showFollowUI hides the follow button.
        if (followStatus == RelationType.FOLLOW_EACH || followStatus == RelationType.FOLLOWED) {
            tvUnFollow.setVisibility(View.VISIBLE);
            tvUnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each action calls the presenter with this page's user id and then dismisses
                    // the sheet. The presenter's reply comes back later through the View methods.
                    mPresenter.unFollow(mUserId);
                    onUMengEvent("unfollow");
                    dialog.dismiss();
                }
            });
        } else {
            tvUnFollow.setVisibility(View.GONE);
        }
        // The same entry toggles: in the blocked states it calls unShielding, and otherwise it
        // calls shielding.
        if (followStatus == RelationType.BLACKED || followStatus == RelationType.BLACKED_EACH) {
            tvShielding.setText("取消拉黑");
            tvShielding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.unShielding(mUserId);
                    dialog.dismiss();
                }
            });
        } else {
            tvShielding.setText("拉黑");
            tvShielding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.shielding(mUserId);
                    onUMengEvent("black");
                    dialog.dismiss();
                }
            });
        }
        // Report is offered whatever the follow status is. The outcome arrives in onReportSuccess
        // or onReportFailure.
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.report(mUserId);
                onUMengEvent("reportPeople");
                dialog.dismiss();
            }
        });
        // The content view must be set before show() so the sheet opens with these entries.
        dialog.setContentView(view);
        dialog.show();
    }
}
