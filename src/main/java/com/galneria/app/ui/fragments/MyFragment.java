/*
 * Shows the signed-in user's own page and runs the status posting flow. onViewCreated loads the
 * user through the repositories and fills the avatar, title, coin balance and post button from the
 * response. A banner is loaded only for users who are not hot. A sticky PostEvent received over
 * EventBus starts posting: text goes straight to createStatus, while images first get one upload
 * token per file key and are handed to UploadService. UploadEvents then drive the progress bar,
 * and their SUCCESS calls createStatus with the params kept from the PostEvent. Every Rx
 * subscription goes into mSubscriptions, which is released together with the EventBus registration
 * before the views are unbound.
 */
package com.galneria.app.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galneria.app.R;
import com.galneria.app.data.CommonRepository;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.PersonalRepository;
import com.galneria.app.data.PostRepository;
import com.galneria.app.data.UserInfoConverter;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.event.AutoRefreshEvent;
import com.galneria.app.data.event.DataChangeEvent;
import com.galneria.app.data.event.PostEvent;
import com.galneria.app.data.event.UploadEvent;
import com.galneria.app.data.model.BucketType;
import com.galneria.app.data.model.FeedType;
import com.galneria.app.data.model.SortedFile;
import com.galneria.app.data.model.StatusDataType;
import com.galneria.app.data.model.UploadTask;
import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.request.CreateStatusRequestRaw;
import com.galneria.app.data.remote.response.BannerResponse;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.data.remote.response.UserResponse;
import com.galneria.app.service.UploadService;
import com.galneria.app.ui.activities.FeedActivity;
import com.galneria.app.ui.activities.FeedbackActivity;
import com.galneria.app.ui.activities.FollowsFansActivity;
import com.galneria.app.ui.activities.HotCertActivity;
import com.galneria.app.ui.activities.WalletActivity;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;
import com.galneria.app.ui.activities.personal.SettingsActivity;
import com.galneria.app.ui.activities.post.GalleryActivity;
import com.galneria.app.ui.activities.post.PostEventKeeper;
import com.galneria.app.ui.base.BaseFragment;
import com.galneria.app.utils.NetworkUtils;
import com.galneria.app.widget.MAvatarView;
import com.galneria.app.widget.MCellView;
import com.galneria.app.widget.MTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MyFragment extends BaseFragment {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so they may only be touched between those two calls.
     */
    @BindView(R.id.title_bar)        MTitleBar      mTitleBar;

    @BindView(R.id.avatar_view)      MAvatarView    mAvatarView;
    @BindView(R.id.my_page_bar)      RelativeLayout mMyPageBar;

    @BindView(R.id.tv_account_balance)  TextView       mTvAccountBalance;

    @BindView(R.id.btn_post_status)  LinearLayout    mBtnPostStatus;

    @BindView(R.id.purchased_bar)    MCellView       mPurchasedBar;
    @BindView(R.id.likes_bar)        MCellView       mLikesBar;
    @BindView(R.id.follows_bar)      MCellView       mFollowsBar;
    @BindView(R.id.feedback_bar)     MCellView       mFeedbackBar;
    @BindView(R.id.invite_bar)       MCellView       mInviteBar;

    /**
     * Holds a percentage from 0 to 100, set from the fractional progress of UploadEvent.PROGRESS.
     */
    @BindView(R.id.progress_bar_post) ProgressBar mProgressBarPost;

    /**
     * Made visible on UploadEvent.START and hidden again only after the status has been created.
     */
    @BindView(R.id.post_container)    LinearLayout    mPostContainer;

    /**
     * mViewSpace and mViewHotCert are always toggled together: when one is visible, the other is
     * gone.
     */
    @BindView(R.id.view_space)  Space mViewSpace;

    @BindView(R.id.iv_hot_cert) ImageView mIvHotCert;
    @BindView(R.id.iv_hot_cert_close) ImageView mIvHotCertClose;
    @BindView(R.id.view_hot_cert) RelativeLayout mViewHotCert;

    Unbinder      mUnbinder;
    /**
     * All three fields hold the same DataManager instance, each seen through a different
     * repository interface.
     */
    PersonalRepository    mPersonalRepository;
    PostRepository mPostRepository;
    CommonRepository mCommonRepository;
    /**
     * A new CompositeSubscription is made in each onCreateView, so a view recreated after
     * unsubscribe does not inherit a dead one. In RxJava 1, anything added to an unsubscribed
     * composite is unsubscribed at once.
     */
    CompositeSubscription mSubscriptions;

    /**
     * Bridges the asynchronous upload: set in handlePostEvent, read when UploadEvent.SUCCESS
     * arrives, and cleared once the status is created. A newer PostEvent replaces it.
     */
    CreateStatusRequestRaw mPostParams = null;
    UserInfo mUserInfo = null;

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);

        // Binding has to come first, because the subscriptions and EventBus handlers set up later
        // write into these fields.
        mUnbinder = ButterKnife.bind(this, view);
        mSubscriptions = new CompositeSubscription();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPersonalRepository = DataManager.getInstance(getActivity().getApplicationContext());
        mPostRepository = DataManager.getInstance(getActivity().getApplicationContext());
        mCommonRepository = DataManager.getInstance(getActivity().getApplicationContext());
        // Registered together with the view rather than in onCreate, because every handler touches
        // views, and after the repositories, which a sticky PostEvent delivered here uses.
        // onDestroyView undoes it.
        EventBus.getDefault().register(this);

        // The button stays disabled until onGetMimeSuccess has chosen its click behaviour. If the
        // user load fails, it stays disabled.
        mBtnPostStatus.setEnabled(false);
        loadData();
        mTitleBar.setActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.start(getActivity());
                onUMengEvent("setting");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions and the EventBus are released before unbind. This stops a late user,
        // banner, upload token or status post response, or an event, from writing into view fields
        // that unbind is about to null.
        mSubscriptions.unsubscribe();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * Loads the current user by id and handles the result on the main thread. It runs from
     * onViewCreated and again on each matching AutoRefreshEvent.
     */
    private void loadData() {
        mSubscriptions.add(mPersonalRepository.getUser(mPersonalRepository.getMyUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserResponse>() {
                    @Override
                    public void call(UserResponse userResponse) {
                        // The response is saved and pushed into AccountManager before the views
                        // are updated, so other screens reading the account see the new data.
                        mPersonalRepository.saveMimeInfo(userResponse);
                        mUserInfo = UserInfoConverter.convertUserInfo(userResponse);
                        AccountManager.getInstance(getActivity().getApplicationContext())
                                .setUserInformation(mUserInfo);
                        onGetMimeSuccess(userResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onGetMimeFailed(throwable);
                    }
                }));
    }

    /**
     * An error, a null response or an empty image all end in showHotCert(null), so the banner area
     * falls back to the spacer.
     */
    private void loadHotCertData() {
        mSubscriptions.add(mCommonRepository.getHotAd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BannerResponse>() {
                    @Override
                    public void call(BannerResponse bannerResponse) {
                        if (bannerResponse != null && !TextUtils.isEmpty(bannerResponse.getImage())) {
                            showHotCert(bannerResponse);
                        } else {
                            showHotCert(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showHotCert(null);
                    }
                }));
    }

    /**
     * Shows or hides the banner. The close button calls back into this method with null, which
     * hides the banner only until the next loadData, because loadData → onGetMimeSuccess →
     * loadHotCertData may show it again.
     */
    private void showHotCert(final BannerResponse response) {
        // A null response hides the hot cert banner
        if (response == null || TextUtils.isEmpty(response.getImage())) {
            mViewHotCert.setVisibility(View.GONE);
            mViewSpace.setVisibility(View.VISIBLE);
        } else {
            mViewHotCert.setVisibility(View.VISIBLE);
            mViewSpace.setVisibility(View.GONE);

            // Glide.with(this) ties the image request to this fragment's lifecycle, so it stops
            // when the fragment does.
            Glide.with(this).load(response.getImage()).into(mIvHotCert);
            mIvHotCert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotCertActivity.start(getActivity(), response.getJump().getWeb().getUrl());
                }
            });
            mIvHotCertClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHotCert(null);
                }
            });
        }
    }

    /**
     * Fills the header from the user and decides what the post button does. Every load replaces
     * the previous click listener.
     */
    private void onGetMimeSuccess(UserResponse user) {
        mAvatarView.setImageURI(user.getAvatar());
        mAvatarView.setMarkVisible(user.getHot().isHot());
        mTitleBar.setTitle(user.getNick());
        // The coin value is shown as a plain decimal string, for example 120 becomes "120".
        mTvAccountBalance.setText(String.valueOf(user.getCoin()));
        mBtnPostStatus.setEnabled(true);

        // A shielded account keeps the button enabled, but its click only shows a toast instead of
        // opening the gallery.
        if (user.isShield()) {
            mBtnPostStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "你的账号涉及敏感内容，暂时无法发布状态。", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mBtnPostStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryActivity.startByDefaultMode(getActivity());
                }
            });
        }

        // Hot users never request the banner. For everyone else it is requested again on every
        // successful user load.
        if (user.getHot().isHot() == false) {
            loadHotCertData();
        }
    }

    private void onGetMimeFailed(Throwable throwable) {
        Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each listed id is wired in MyFragment_ViewBinding through a debouncing listener. The clicked
     * view's id selects the case below.
     */
    @OnClick({ // action list
            R.id.my_page_bar,
            R.id.btn_balance,
            R.id.purchased_bar,
            R.id.likes_bar,
            R.id.follows_bar,
            R.id.feedback_bar,
            R.id.invite_bar,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_page_bar:
                PersonalPageActivity.startByUserId(getActivity(), mPersonalRepository.getMyUserId());
                onUMengEvent("me");
                break;
            case R.id.btn_balance:
                WalletActivity.start(getActivity());
                onUMengEvent("galneria_wallet");
                break;
            case R.id.purchased_bar:
                FeedActivity.start(getActivity(), FeedType.PURCHASED);
                onUMengEvent("buyed");
                break;
            case R.id.likes_bar:
                FeedActivity.start(getActivity(), FeedType.LIKES);
                onUMengEvent("checkLikeList");
                break;
            case R.id.follows_bar:
                FollowsFansActivity.start(getActivity(), mPersonalRepository.getMyUserId(), FollowsFansActivity.FLAG_FOLLOWS);
                onUMengEvent("myFollow");
                break;
            case R.id.feedback_bar:
                FeedbackActivity.start(getActivity());
                break;
            // invite_bar is in the bound list but has no case, so its clicks end here and do
            // nothing.
            default:
                break;
        }
    }

    /**
     * Because the subscriber is sticky, a PostEvent posted while this view did not exist is
     * delivered as soon as register runs in onViewCreated.
     */
    @Subscribe(sticky = true)
    public void onPostEvent(final PostEvent event) {
        // With no network, the event is dropped from the sticky store, so it will not be
        // redelivered on the next register.
        if (NetworkUtils.isNetworkConnected(getActivity()) == false) {
            Toast.makeText(getActivity(), "当前没有网络，无法发送状态", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().removeStickyEvent(PostEvent.class);
            return;
        }

        // On a non-Wifi connection the sticky event is removed straight away, while the dialog's
        // listener keeps its own reference to the event. Posting therefore happens only if the
        // user confirms, and a later register does not prompt again.
        if (NetworkUtils.isWifiConnected(getActivity()) == false) {
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertDialog)
                    .setTitle("发送状态")
                    .setMessage("当前网络非Wifi环境，确定发送吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handlePostEvent(event);
                        }
                    }).show();
            EventBus.getDefault().removeStickyEvent(PostEvent.class);
            return; // 这里直接返回, 不再进行其他操作
        }

        // 使用 wifi 环境发送状态(包括文字)
        handlePostEvent(event);
    }

    /**
     * Every path ends by removing the sticky event, including an unknown dataType, which does
     * nothing else.
     */
    private void handlePostEvent(PostEvent event) {
        mPostParams = event.params; // 保留引用

        switch (event.dataType) {
            case StatusDataType.IMAGE:
                handleImagePostEvent(event);
                break;
            case StatusDataType.TEXT:
                handleTextPostEvent(event);
                break;
            default:
                break;
        }
        EventBus.getDefault().removeStickyEvent(PostEvent.class);
    }

    /**
     * Only USER_INFO_DATA is handled, using the UserInfo parcelable stored under "user_info". Only
     * the avatar and the title change, not the balance.
     */
    @Subscribe
    public void onDataChangeEvent(DataChangeEvent event) {
        if (event.type == DataChangeEvent.USER_INFO_DATA) {
            UserInfo userInfo = event.extra.getParcelable("user_info");
            if (userInfo != null) {
                mAvatarView.setImageURI(userInfo.getAvatarUrl());
                mTitleBar.setTitle(userInfo.getNick());
            }
        }
    }

    @Subscribe
    public void onAutoRefreshEvent(AutoRefreshEvent event) {
        // refreshId is the receiver of equals, so the event must carry a non-null id.
        if (event.refreshId.equals(AutoRefreshEvent.MY_FRAGMENT)) {
            loadData();
        }
    }

    /**
     * Text posts have no files to upload, so they create the status at once.
     */
    private void handleTextPostEvent(PostEvent event) {
        createStatus(event.params);
    }

    /**
     * The key list fixes one order that is used both for the token request and for the task
     * indices. For example, keys [a, b] give task 0 for file a with tokenMap[a] and task 1 for
     * file b with tokenMap[b].
     */
    private void handleImagePostEvent(PostEvent event) {
        final ArrayList<UploadTask> tasks = new ArrayList<>(); // 封装上传任务
        final List<String> keys = new ArrayList<>();
        final Map<String, SortedFile> fileMap = event.fileMap;
        keys.addAll(fileMap.keySet());

        mSubscriptions.add(mCommonRepository.createQinNiuToken(BucketType.BUCKET_STATUS, keys)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> tokenMap) {
                        for (int i = 0; i < keys.size(); i += 1) {
                            final String key = keys.get(i);
                            UploadTask task = new UploadTask(i, fileMap.get(key).getFile(), key,
                                    tokenMap.get(key));
                            tasks.add(task);
                        }
                        // The upload starts only after every task has its token, as one batch.
                        startUploadTasks(tasks);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // 上传过程有问题
                        EventBus.getDefault().post(UploadEvent.newFailureEvent(throwable));
                    }
                }));
    }

    /**
     * The upload runs in UploadService, and its progress comes back to this fragment as
     * UploadEvents.
     */
    private void startUploadTasks(ArrayList<UploadTask> tasks) {
        UploadService.startUploadImage(getActivity(), tasks);
    }

    /**
     * Used directly for text posts, and for image posts once the upload has succeeded with the
     * params kept in mPostParams.
     */
    private void createStatus(CreateStatusRequestRaw params) {
        mSubscriptions.add(mPostRepository.createStatus(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusResponse>() {
                    @Override
                    public void call(StatusResponse statusResponse) {
                        mPostParams = null; // 清空保留引用
                        // Clears the keeper only on success. On failure, mPostParams and the
                        // keeper are left as they were.
                        PostEventKeeper.clear();
                        mPostContainer.setVisibility(View.GONE);
                        onUMengEvent("post");
                        Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Delivered on the main thread because every branch touches views or shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadEvent event) {
        switch (event.getMessage()) {
            case UploadEvent.START:
                mPostContainer.setVisibility(View.VISIBLE);
                break;
            case UploadEvent.PROGRESS:
                // The progress fraction becomes a percentage and the cast truncates, so 0.42 gives
                // 42 and 0.999 gives 99.
                mProgressBarPost.setProgress((int) (100.0F * event.getProgress()));
                break;
            case UploadEvent.SUCCESS:
                // Creating the status has to wait for SUCCESS, so that the images already sit
                // under their keys.
                createStatus(mPostParams);
                break;
            case UploadEvent.FAILURE:
                Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
