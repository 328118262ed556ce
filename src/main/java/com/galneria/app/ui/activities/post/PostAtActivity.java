/*
 * Paged picker over the current user's follows for mentioning in a post. onCreate copies the
 * incoming selection, attaches the adapter and loads the first page; a scroll listener loads more
 * when the list can't scroll further down. Each request goes through getFollows with the cursor
 * from the last response, NextResponseTransformer hands the next cursor back through exportCursor,
 * and results arrive on the main thread. Selection is matched by user id, not object identity.
 */
package com.galneria.app.ui.activities.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galneria.app.R;
import com.galneria.app.data.CommonRepository;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.PostRepository;
import com.galneria.app.data.remote.NextResponseTransformer;
import com.galneria.app.data.remote.response.BaseUserResponse;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.CollectionUtils;
import com.galneria.app.widget.MTitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists my follows with checkable rows, starting from the users under "selected_users". Confirm
 * answers result 11 with the checked users under "selected_users"; back answers nothing.
 */
public class PostAtActivity extends BaseActivity {

    private final ArrayList<BaseUserResponse> mUsers = new ArrayList<>();
    /**
     * Ordered by when each user was checked; compared by user id through indexOfSelected, so a
     * user from the incoming list matches the same user in a fetched page.
     */
    private ArrayList<BaseUserResponse> mSelected;
    private PostRepository mPostRepository;
    private CommonRepository mCommonRepository;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private UserAdapter mAdapter;
    /**
     * "0" asks for the first page; each response replaces it with the next cursor through
     * exportCursor.
     */
    private String mCursor = "0";
    /**
     * True while a page is on its way, and for good after the last page or a failure.
     */
    private boolean mIsLoading = false;

    public static void start(Activity activity, ArrayList<BaseUserResponse> selected) {
        Intent starter = new Intent(activity, PostAtActivity.class);
        starter.putParcelableArrayListExtra("selected_users", selected);
        // The request code is PostImageActivity.REQUEST_CODE_AT, so the answer goes to the calling
        // activity's onActivityResult with result code 11.
        activity.startActivityForResult(starter, PostImageActivity.REQUEST_CODE_AT);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_at);
        // Both fields hold what DataManager.getInstance returns, used through two interfaces.
        mPostRepository = DataManager.getInstance(getApplicationContext());
        mCommonRepository = DataManager.getInstance(getApplicationContext());
        ArrayList<BaseUserResponse> selected = getIntent().getParcelableArrayListExtra("selected_users");
        // Copied so toggling here leaves the caller's list untouched until confirm returns the new
        // one.
        mSelected = selected == null ? new ArrayList<BaseUserResponse>() : new ArrayList<>(selected);

        MTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(11, new Intent().putParcelableArrayListExtra("selected_users", mSelected));
                finish();
            }
        });
        RecyclerView rvUsers = findViewById(R.id.rv_users);
        mAdapter = new UserAdapter();
        rvUsers.setAdapter(mAdapter);
        rvUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The end of the list is on screen: fetch the next page.
                if (!mIsLoading && !recyclerView.canScrollVertically(1)) {
                    loadData();
                }
            }
        });
        loadData();
    }

    private void loadData() {
        mIsLoading = true;
        // Pages are 20 users; the cursor read here is the one stored by the previous response.
        mSubscriptions.add(mPostRepository.getFollows(mCommonRepository.getUserId(), mCursor, 20)
                .compose(new NextResponseTransformer<List<BaseUserResponse>>() {
                    @Override
                    public void exportCursor(String next) {
                        mCursor = next;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BaseUserResponse>>() {
                    @Override
                    public void call(List<BaseUserResponse> users) {
                        if (!CollectionUtils.isEmpty(users)) {
                            mUsers.addAll(users);
                            mAdapter.notifyDataSetChanged();
                            // Only a non-empty page re-opens loading; an empty page leaves
                            // mIsLoading true, so no further request is made.
                            mIsLoading = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // "NoMoreDataError" after the last page, or a failure: paging stops.
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Linear search by user id, returning -1 when not selected; selected users need a non-null id,
     * since equals is called on it.
     */
    private int indexOfSelected(BaseUserResponse user) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).getUserId().equals(user.getUserId())) return i;
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps callbacks from touching the adapter after the activity is destroyed.
        mSubscriptions.unsubscribe();
    }

    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {

        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(PostAtActivity.this)
                    .inflate(R.layout.adapter_post_at, parent, false));
        }

        @Override
        public void onBindViewHolder(final UserHolder holder, int position) {
            final BaseUserResponse user = mUsers.get(position);
            holder.mCbUser.setText(user.getNick());
            // The tick is recomputed from mSelected on every bind, so recycled rows show the right
            // state.
            holder.mCbUser.setChecked(indexOfSelected(user) >= 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = indexOfSelected(user);
                    if (index >= 0) {
                        mSelected.remove(index);
                    } else {
                        mSelected.add(user);
                    }
                    // index was taken before the change, so index < 0 means the user was just
                    // added and the box is ticked.
                    holder.mCbUser.setChecked(index < 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }

    private static class UserHolder extends RecyclerView.ViewHolder {

        CheckBox mCbUser;

        UserHolder(View itemView) {
            super(itemView);
            mCbUser = itemView.findViewById(R.id.cb_user);
        }
    }
}
