/*
 * Shows a list of statuses for one feed type and an optional object id, with paging driven by a
 * FeedContract presenter that calls back into this fragment. The first page loads when the view is
 * created, and further pages load when scrolling nears the end. Like, delete and report go through
 * the presenter with the item's position, and its callbacks update mList at that position. Other
 * screens change items by posting EventBus events whose pageId equals this fragment's toString(),
 * the key this fragment passes when opening the image viewer and the more-actions dialog.
 */
package com.galneria.app.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.FeedRepository;
import com.galneria.app.data.event.DataChangeEvent;
import com.galneria.app.data.event.PersonalTitleEvent;
import com.galneria.app.data.event.StatusMoreActionEvent;
import com.galneria.app.data.model.FeedType;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.ui.activities.ImageViewerActivity;
import com.galneria.app.ui.activities.PlayVideoActivity;
import com.galneria.app.ui.activities.personal.FeedContract;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;
import com.galneria.app.ui.adapters.FeedRvAdapter;
import com.galneria.app.ui.base.BaseFragment;
import com.galneria.app.utils.ToastUtils;
import com.galneria.app.widget.LoadingLayout;
import com.galneria.app.widget.MAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 帖子展示界面
 */

public class FeedFragment extends BaseFragment implements FeedContract.View {
    private static final String TAG = "FeedFragment";

    /**
     * 类型
     */
    private int mType;

    /**
     * 关联对象 id
     */
    private String mObjectId;

    private FeedContract.Presenter mPresenter;

    private List<StatusResponse> mList = new ArrayList<>();

    private FeedRvAdapter mAdapter;

    private boolean mIsLoadingMore = false;

    @BindView(R.id.sr_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_status)
    RecyclerView mRecyclerView;

    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * The object id is stored only when non-empty, so a null or empty id leaves the key absent and
     * onCreate reads null.
     */
    public static FeedFragment newInstance(int type, @Nullable String objectId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (!TextUtils.isEmpty(objectId)) {
            args.putString("objectId", objectId);
        }
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        if (getArguments() != null) {
            // FOLLOWS is the type used when the arguments carry none.
            mType = getArguments().getInt("type", FeedType.FOLLOWS);
            mObjectId = getArguments().getString("objectId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach only a fragment whose
        // view is alive.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusDataChangeEvent(DataChangeEvent event) {
        // Applies an edit made on another screen to this list. Only events tagged with this
        // fragment's toString() and the STATUS_DATA type are handled. The extra gives the
        // position, and either removes that item or replaces it with the status_data parcel.
        if (event.pageId.equals(this.toString())
                && event.type == DataChangeEvent.STATUS_DATA) {
            int position = event.extra.getInt("position");
            boolean isDeleted = event.extra.getBoolean("is_deleted", false);
            if (isDeleted) {
                mList.remove(position);
                mAdapter.notifyItemRemoved(position);
            } else {
                StatusResponse statusData = event.extra.getParcelable("status_data");
                mList.set(position, statusData);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * With no threadMode given, EventBus delivers this on the posting thread. It handles report
     * and delete actions from the more-actions dialog, again only when the pageId matches this
     * fragment.
     */
    @Subscribe
    public void onStatusMoreActionEvent(StatusMoreActionEvent event) {
        if (event.pageId.equals(this.toString())) {
            final String statusId = event.extra.getString("statusId");
            final int position = event.extra.getInt("position");
            switch (event.action) {
                case StatusMoreActionEvent.REPORT:
                    mPresenter.reportStatus(statusId, position);
                    break;
                case StatusMoreActionEvent.DELETE:
                    // A delete is sent to the presenter only after the user confirms it; a report
                    // is sent straight away.
                    new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertDialog)
                            .setTitle("删除")
                            .setMessage("确定删除该条状态吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.deleteStatus(statusId, position);
                                }
                            }).show();
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FeedRepository feedRepository = DataManager.getInstance(getActivity()
                .getApplicationContext());
        // The presenter is attached before the first load, so its callbacks have a view to reach.
        mPresenter = new FeedPresenter(feedRepository, mType, mObjectId);
        mPresenter.attachView(this);
        // Disables the swipe-refresh gesture; loading is driven by the first load and by
        // scrolling.
        mSwipeRefreshLayout.setEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FeedRvAdapter(getActivity(), mList);
        mAdapter.setOnItemListener(new FeedRvAdapter.OnItemClickListener() {
            @Override
            public void onClickAvatar(View v, int position) {
                PersonalPageActivity.startByUserId(getActivity(), mList.get(position).getAuthor
                        ().getUserId());
            }

            @Override
            public void onClickAt(String userId) {
                PersonalPageActivity.startByUserId(getActivity(), userId);
            }

            @Override
            public void onClickLike(View v, int position) {
                if (mList.get(position).isLike()) {
                    mPresenter.deleteLikeStatus(mList.get(position).getStatusId(), position);
                } else {
                    mPresenter.likeStatus(mList.get(position).getStatusId(), position);
                    onUMengEvent("zan");
                }
            }

            @Override
            public void onClickImage(int itemPosition, int imagePosition) {
                ImageViewerActivity.start(getActivity(), FeedFragment.this.toString(),
                        itemPosition, mList.get(itemPosition), imagePosition);
            }

            @Override
            public void onClickVideo(View v, int position) {
                PlayVideoActivity.start(getActivity(), mList.get(position).getVideo().getOrigin
                        (), mList.get(position).getStatusId());
            }

            @Override
            public void onClickMore(View v, int position) {
                showMoreDialog(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Loads more once the items left beyond the visible window are no more than the first
        // visible index. For example, with 20 items of which 5 are visible, first visible index 15
        // gives 20 - 5 = 15 <= 15 and triggers a load. The mIsLoadingMore flag blocks repeat
        // triggers until a success or failure callback clears it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (!mIsLoadingMore && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                    mPresenter.loadData(false);
                    mIsLoadingMore = true;
                    // The footer is posted to run after this scroll callback, because RecyclerView
                    // does not accept adapter changes while it is scrolling or laying out.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.showLoadingView();
                        }
                    });
                }
            }
        });
        // The progress state stays visible until onGetDataSuccess or onGetDataFailed replaces it.
        mLoadingLayout.showProgress();
        mPresenter.loadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Detaching stops later presenter callbacks from touching views that no longer exist.
        mPresenter.detachView();
    }

    @Override
    public void onGetDataSuccess(List<StatusResponse> responses, boolean first, boolean clean) {
        mIsLoadingMore = false;
        mLoadingLayout.showContent();
        if (first || clean) {
            mList.clear();
        }
        if (mType == FeedType.PERSONAL) {
            // 发送个人页面标题变化
            postPersonalTitleEvent(responses.get(0).isAuthor(), responses.get(0).getAuthor()
                    .getGender());
        }
        mList.addAll(responses);
        mAdapter.hideLoadingView(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataFailed(Throwable throwable, boolean first) {
        mIsLoadingMore = false;
        if (first) {
            if (throwable instanceof IOException) {
                mLoadingLayout.showError();
            } else {
                mLoadingLayout.showEmpty();
            }
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.hideLoadingView(true);
                }
            });

            if (throwable instanceof APIException) {
                APIException exception = (APIException) throwable;
                if (exception.code().equals("NoMoreDataError")) {
                    ToastUtils.showYellowToast(getActivity(), "没有更多数据了");
                }
            }
        }
    }

    @Override
    public void onLikeSuccess(int position) {
        StatusResponse response = mList.get(position);
        response.setLike(true);
        response.setLikeCount(response.getLikeCount() + 1);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDeleteLikeSuccess(int position) {
        StatusResponse response = mList.get(position);
        response.setLike(false);
        response.setLikeCount(response.getLikeCount() - 1);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDeleteSuccess(int position) {
        // Removes by position, so it relies on the list not having shifted since the delete was
        // requested.
        mList.remove(position);
        mAdapter.notifyItemRemoved(position);
        Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReportSuccess(int position) {
        new MAlertDialog(getActivity())
                .setAlertTitle("已举报成功")
                .setAlertMessage("管理员已经收到你的举报了哟")
                .show();
        onUMengEvent("report");
    }

    @Override
    public void onReportFailure(int position, Throwable throwable) {
        if (throwable instanceof APIException) {
            APIException exception = (APIException) throwable;
            if (exception.code().equals("AlreadyReportStatusError")) {
                Toast.makeText(getActivity(), "你已经举报过了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showMoreDialog(int position) {
        // The fragment's toString() is passed as the page id, the same key that
        // onStatusMoreActionEvent compares against.
        FeedMoreActionDialogFragment.newInstance(FeedFragment.this.toString(), mList.get(position)
                .getStatusId(), position, mList.get(position).isAuthor(), true)
                .show(getChildFragmentManager(), "more_action");
    }

    private void postPersonalTitleEvent(boolean isMime, int gender) {
        // Posted on the default EventBus so the personal page can update its title from the author
        // data.
        EventBus.getDefault().post(new PersonalTitleEvent(isMime, gender));
    }
}
