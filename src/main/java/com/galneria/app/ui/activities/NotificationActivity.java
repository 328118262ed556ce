/*
 * Shows one type of message as a scrolling list, loaded 20 at a time by cursor. The first request
 * uses cursor 0 and clears the list; each later one is started by the scroll listener with the
 * cursor from the previous reply. Rows are NotificationItem values: type 0 for a fans summary
 * carried by a reply and type 1 for each message. Clicks either open the fans list or follow the
 * message's jump target. mIsLoadingMore blocks new scroll-triggered requests until a reply clears
 * it, and mIsFirstLoad decides whether empty or failed replies fill the screen or only touch the
 * list footer.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.MessageRepository;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.data.model.FeedType;
import com.galneria.app.data.model.JumpType;
import com.galneria.app.data.model.MessageType;
import com.galneria.app.data.model.NotificationItem;
import com.galneria.app.data.remote.response.AllMessageResponse;
import com.galneria.app.data.remote.response.JumpResponse;
import com.galneria.app.data.remote.response.MessageResponse;
import com.galneria.app.data.remote.response.NextResponse;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;
import com.galneria.app.ui.adapters.NotificationAdapter;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.CollectionUtils;
import com.galneria.app.widget.LoadingLayout;
import com.galneria.app.widget.MTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.rv_notification)
    RecyclerView mRvNotification;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    private List<NotificationItem> mList;
    private NotificationAdapter mAdapter;
    private MessageRepository mMessageRepository;
    /**
     * Cursor for the next page, taken from each reply's next field; null until the first reply
     * arrives.
     */
    private String mCursor;

    private boolean mIsLoadingMore = false;
    /**
     * Stays true until onGetDataSuccess runs. It decides whether empty and error states use the
     * full-screen LoadingLayout or the list footer.
     */
    private boolean mIsFirstLoad = true;

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, NotificationActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setupTitle(getIntent().getIntExtra("type", 0));
        mList = new ArrayList<>();
        mMessageRepository = DataManager.getInstance(getApplicationContext());
        mAdapter = new NotificationAdapter(this, mList);
        mAdapter.setOnItemClickListener(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onFansItemClick(View v) {
                // Acts only when the top row is the fans summary. It opens the fans list and then
                // removes that row, so the row disappears once tapped.
                if (mList.get(0).getType() == 0) {
                    FollowsFansActivity.start(NotificationActivity.this,
                            AccountManager.getInstance(getApplicationContext()).getUserId(),
                            FollowsFansActivity.FLAG_FANS);
                    mList.remove(0);
                    mAdapter.notifyItemRemoved(0);
                }
            }

            @Override
            public void onItemClick(View v, int position) {
                handleJumpType(mList.get(position).getMessage().getJump());
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvNotification.setLayoutManager(layoutManager);
        mRvNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Fires once the last row is on screen. Example: 25 rows with 8 visible and the
                // first visible at 17 gives 25 - 8 = 17 <= 17.
                if (!mIsLoadingMore && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                    mIsLoadingMore = true;
                    // Posted rather than run inline, because RecyclerView rejects adapter changes
                    // made during a scroll callback. The request starts after the post, so its
                    // result cannot come before it.
                    mRvNotification.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.showLoadingView();
                        }
                    });
                    loadData(mCursor, false);
                }
            }
        });

        mRvNotification.setAdapter(mAdapter);
        mLoadingLayout.showProgress();
        // Cursor 0 with clean set asks for the first page and replaces whatever the list holds.
        loadData("0", true);
    }

    private void setupTitle(int type) {
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // An unknown type leaves the title as the layout set it.
        switch (type) {
            case MessageType.SYSTEM:
                mTitleBar.setTitle("系统通知");
                break;
            case MessageType.DEAL:
                mTitleBar.setTitle("订单通知");
                break;
            case MessageType.SOCIAL:
                mTitleBar.setTitle("社交通知");
                break;
            default:
                break;
        }
    }

    /**
     * The type extra is read again on every request, and the page size is fixed at 20.
     */
    private void loadData(String cursor, final boolean clean) {
        mMessageRepository.getMessageByType(
                getIntent().getIntExtra("type", 1),
                cursor,
                20)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<NextResponse<AllMessageResponse>, List<MessageResponse>>() {
                    @Override
                    public List<MessageResponse> call(NextResponse<AllMessageResponse> response) {
                        if (clean) {
                            mList.clear();
                        }
                        if (response.getData().getFans() != null) {
                            mList.add(new NotificationItem(0,
                                    response.getData().getFans()));
                        }
                        mCursor = response.getNext();
                        return response.getData().getMsgs();
                    }
                })
                .subscribe(new Action1<List<MessageResponse>>() {
                    @Override
                    public void call(List<MessageResponse> messageResponses) {
                        // An empty or null later page skips onGetDataSuccess; it hides the footer
                        // and lets scrolling ask again. An empty first page shows the fans row
                        // alone, or the empty view when there is none.
                        if (!CollectionUtils.isEmpty(messageResponses)) {
                            onGetDataSuccess(messageResponses);
                        } else if (mIsFirstLoad) {
                            onGetDataSuccess(new ArrayList<MessageResponse>());
                            if (mList.isEmpty()) {
                                mLoadingLayout.showEmpty();
                            }
                        } else {
                            mIsLoadingMore = false;
                            mAdapter.hideLoadingView(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        onGetDataFailure(throwable);
                    }
                });
    }

    /**
     * Messages become type 1 rows appended after whatever mList already holds, and the whole
     * adapter is refreshed at once.
     */
    public void onGetDataSuccess(List<MessageResponse> responses) {
        mIsLoadingMore = false;
        mIsFirstLoad = false;
        mLoadingLayout.showContent();
        for (MessageResponse messageResponse : responses) {
            mList.add(new NotificationItem(1, messageResponse));
        }
        mAdapter.hideLoadingView(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On the first load an IOException shows the error view and any other failure shows the empty
     * view. Later failures only change the footer.
     */
    public void onGetDataFailure(Throwable throwable) {
        if (mIsFirstLoad) {
            if (throwable instanceof IOException) {
                mLoadingLayout.showError();
            } else {
                mLoadingLayout.showEmpty();
            }
        } else {
            mAdapter.hideLoadingView(true);
        }
    }

    /**
     * A null jump or an unknown type does nothing.
     */
    private void handleJumpType(JumpResponse jump) {
        if (jump != null) {
            switch (jump.getType()) {
                case JumpType.STATUS_DETAIL:
                    FeedActivity.startById(this, FeedType.STATUS_DETAIL, jump.getId());
                    break;
                case JumpType.STATUS_LIST:
                    FeedActivity.startById(this, FeedType.STATUS_LIST, jump.getId());
                    break;
                case JumpType.USER:
                    PersonalPageActivity.startByUserId(this, jump.getId());
                    break;
                case JumpType.WEB:
                    WebViewActivity.start(this, jump.getWeb());
                    break;
                case JumpType.FAN:
                    FollowsFansActivity.start(this,AccountManager.getInstance(getApplicationContext()).getUserId(),
                            FollowsFansActivity.FLAG_FANS);
                    break;
                case JumpType.WALLET:
                    WalletActivity.start(this);
                    break;
                default:
                    break;
            }
        }
    }
}
