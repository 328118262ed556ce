/*
 * Shows one page after another of users who are either the fans or the follows of a given user,
 * chosen by an int flag passed in the intent. onCreate sets up the title, the empty-view hint, the
 * list and a scroll listener, then starts the first load. loadData asks PersonalRepository for 20
 * users from a cursor, and the transformer hands back the next cursor into mCursor for the
 * following request. mIsLoadingMore stops scrolling from firing overlapping loads. mIsFirstLoad
 * decides whether a result or failure goes to the full-screen LoadingLayout or to the adapter's
 * footer. All requests join one CompositeSubscription, which onDestroy unsubscribes.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.PersonalRepository;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.data.remote.NextResponseTransformer;
import com.galneria.app.data.remote.response.BaseUserResponse;
import com.galneria.app.data.remote.response.NextResponse;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;
import com.galneria.app.ui.adapters.FollowsFansAdapter;
import com.galneria.app.ui.adapters.OnItemClickListener;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.CollectionUtils;
import com.galneria.app.utils.ToastUtils;
import com.galneria.app.widget.LoadingLayout;
import com.galneria.app.widget.MTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FollowsFansActivity extends BaseActivity {

    /**
     * FLAG_FANS is 1 and FLAG_FOLLOWS is 1 << 1 = 2; the code only ever compares them for
     * equality.
     */
    public static final int FLAG_FANS = 1;
    public static final int FLAG_FOLLOWS = FLAG_FANS << 1;

    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.rv_users)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    PersonalRepository mPersonalRepository;

    CompositeSubscription mSubscriptions;
    private List<BaseUserResponse> mList;
    private FollowsFansAdapter mAdapter;
    /**
     * The first request starts from cursor "0"; after that, every response replaces it through
     * exportCursor.
     */
    private String mCursor = "0";
    private String mUserId;
    private int mFlag;
    /**
     * Gates scroll-triggered loads. It is cleared when a page arrives.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Stays true until a non-empty page arrives, so an empty or failed response before that uses
     * the full-screen empty or error view instead of the footer.
     */
    private boolean mIsFirstLoad = true;

    public static void start(Context context, String userId, int flag) {
        Intent starter = new Intent(context, FollowsFansActivity.class);
        starter.putExtra("userId", userId);
        starter.putExtra("flag", flag);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follows_fans);
        ButterKnife.bind(this);
        mSubscriptions = new CompositeSubscription();
        mPersonalRepository = DataManager.getInstance(getApplicationContext());
        mList = new ArrayList<>();
        // If the intent has no "flag" extra, the screen falls back to the fans list.
        mFlag = getIntent().getIntExtra("flag", FLAG_FANS);
        mUserId = getIntent().getStringExtra("userId");
        setupTitleBar(mFlag);
        // The empty view's hint text depends on the flag; if the empty layout has no such
        // TextView, the hint is left as it is.
        TextView tvNoUserHint = mLoadingLayout.getEmptyView().findViewById(R.id.tv_no_user_hint);
        if (tvNoUserHint != null) {
            if (mFlag == FLAG_FOLLOWS) {
                tvNoUserHint.setText("你还没有关注过别人，去首页关注一波吧！");
            } else if (mFlag == FLAG_FANS) {
                tvNoUserHint.setText("暂时没有粉丝，要不先关注别人试试？");
            }
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // This fires when the last item is in view. For example, with 20 items, 8 children
                // on screen and the first visible at position 12, 20 - 8 = 12 <= 12, so a load
                // starts.
                if (!mIsLoadingMore && (totalItemCount - visibleItemCount <= firstVisibleItem)) {
                    mIsLoadingMore = true;
                    // Posted so the adapter change runs after this scroll callback, not during it.
                    // The request starts after the post, so its result cannot come before it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.showLoadingView();
                        }
                    });
                    // The request reads mCursor as it is now, which is the cursor exported by the
                    // last response.
                    loadData(mCursor, false);
                }
            }
        });
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .colorResId(R.color.color_divider)
                .size(1)
                .build());
        mAdapter = new FollowsFansAdapter(this, mList);
        mAdapter.setOnItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The click position indexes mList directly, because the adapter was built over
                // this same list.
                PersonalPageActivity.startByUserId(FollowsFansActivity.this, mList.get(position).getUserId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // clean is true, so the first page that arrives replaces whatever the list holds.
        loadData(mCursor, true);
        // The progress view stays up until the subscriber switches to content, empty or error.
        mLoadingLayout.showProgress();
    }

    private void setupTitleBar(int flag) {
        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (flag == FLAG_FANS) {
            mTitleBar.setTitle("我的粉丝");
        } else if (flag == FLAG_FOLLOWS) {
            mTitleBar.setTitle("我的关注");
        }
    }

    /**
     * Requests one page of 20 users from the given cursor. An empty first page shows the empty
     * view; an empty later page hides the footer and lets scrolling ask again.
     */
    private void loadData(String next, final boolean clean) {
        Observable<NextResponse<List<BaseUserResponse>>> observable = null;
        if (mFlag == FLAG_FANS) {
            observable = mPersonalRepository.getFans(mUserId, next, 20);
        } else if (mFlag == FLAG_FOLLOWS) {
            observable = mPersonalRepository.getFollows(mUserId, next, 20);
        }
        // The transformer turns the NextResponse stream into a stream of user lists and passes the
        // next cursor out through exportCursor.
        mSubscriptions.add(observable.compose(new NextResponseTransformer<List<BaseUserResponse>>() {
            @Override
            public void exportCursor(String next) {
                mCursor = next;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<BaseUserResponse>>() {
            @Override
            public void call(List<BaseUserResponse> responses) {
                if (!CollectionUtils.isEmpty(responses)) {
                    mLoadingLayout.showContent();
                    // The list is cleared only once a non-empty page has arrived, so an empty
                    // result never wipes rows already shown.
                    if (clean) mList.clear();
                    mList.addAll(responses);
                    mIsFirstLoad = false;
                    mIsLoadingMore = false;
                    // false here and true in the later-empty and failure paths is the only
                    // difference between the footer calls for "more may follow" and "stop".
                    mAdapter.hideLoadingView(false);
                    // The whole data set is refreshed, because rows are appended to or replace
                    // mList in place.
                    mAdapter.notifyDataSetChanged();
                } else if (mIsFirstLoad) {
                    mLoadingLayout.showEmpty();
                } else {
                    mIsLoadingMore = false;
                    mAdapter.hideLoadingView(true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // mIsFirstLoad is read when the failure arrives, so a failure after any successful
                // page goes to the footer path.
                onGetDataFailure(throwable, mIsFirstLoad);
            }
        }));
    }

    /**
     * On the first load, an IOException shows the error view and any other failure shows the empty
     * view. On later loads, the footer is hidden, and only an APIException with code
     * "NoMoreDataError" shows a toast.
     */
    private void onGetDataFailure(Throwable throwable, boolean isFirst) {
        if (isFirst) {
            if (throwable instanceof IOException) {
                mLoadingLayout.showError();
            } else {
                mLoadingLayout.showEmpty();
            }
        } else {
            // Posted like the showLoadingView call in the scroll listener, so it runs after that
            // earlier post and leaves the footer hidden.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.hideLoadingView(true);
                }
            });
            if (throwable instanceof APIException) {
                APIException exception = (APIException) throwable;
                if (exception.code().equals("NoMoreDataError")) {
                    ToastUtils.showYellowToast(FollowsFansActivity.this, "没有更多数据了");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending requests from calling back into views after the activity is destroyed.
        mSubscriptions.unsubscribe();
    }

}
