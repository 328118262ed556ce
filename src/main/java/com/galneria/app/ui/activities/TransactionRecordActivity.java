/*
 * Shows a paged list of bills below a balance number that the caller passes in the launch intent.
 * onCreate displays the balance, sets up the list and a scroll listener, and requests the first
 * page with cursor "0" and clean=true. Every reply, empty or not, is passed to onGetDataSuccess on
 * the main thread, and errors go to onGetDataFailure. Reaching the end of the list sets
 * mIsLoadingMore, shows a loading footer and requests the page after mCursor, which the response
 * transformer keeps updated.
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

import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.WalletRepository;
import com.galneria.app.data.remote.NextResponseTransformer;
import com.galneria.app.data.remote.response.BillResponse;
import com.galneria.app.ui.adapters.TransactionRecordAdapter;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.CollectionUtils;
import com.galneria.app.widget.MTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TransactionRecordActivity extends BaseActivity {

    @BindView(R.id.tv_lollipop_count)
    TextView mTvLollipopCount;
    @BindView(R.id.rv_records)
    RecyclerView mRvRecords;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;

    private List<BillResponse> mList;
    private TransactionRecordAdapter mAdapter;

    private WalletRepository mWalletRepository;

    /**
     * Set by the scroll listener and cleared by onGetDataSuccess, so only one page request is in
     * flight at a time.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Cleared only by the first non-empty page. An empty first page leaves it true.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Sent with the next scroll request. Starts at "0", the same cursor the first load uses.
     */
    private String mCursor = "0";

    /**
     * The balance travels as the int extra "balance", which onCreate reads back.
     */
    public static void start(Context context, int balance) {
        Intent starter = new Intent(context, TransactionRecordActivity.class);
        starter.putExtra("balance", balance);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_record);
        ButterKnife.bind(this);

        mWalletRepository = DataManager.getInstance(getApplicationContext());

        // Shows 0 when the intent carries no balance extra.
        mTvLollipopCount.setText(String.valueOf(getIntent().getIntExtra("balance", 0)));

        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mList = new ArrayList<>();
        mAdapter = new TransactionRecordAdapter(this, mList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvRecords.setLayoutManager(layoutManager);
        mRvRecords.setAdapter(mAdapter);

        mRvRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Fires when the last item is on screen. For example, with 20 items, 8 visible and
                // the first visible at position 12, 20 - 8 = 12 <= 12, so a request goes out.
                if (!mIsLoadingMore && totalItemCount - visibleItemCount <= firstVisibleItem) {
                    mIsLoadingMore = true;
                    // Deferred because RecyclerView rejects adapter changes made inside a scroll
                    // callback. The request starts after the post, so its result cannot come
                    // before it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.showLoadingView();
                        }
                    });
                    loadData(mCursor, false);
                }
            }
        });

        // No progress screen is shown here, so the list area stays empty until the first page
        // arrives.
        loadData("0", true);
    }

    private void loadData(String cursor, final boolean clean) {
        // Asks for 20 bills after cursor. The transformer hands the next cursor to exportCursor,
        // which stores it for the following scroll request.
        mWalletRepository.getBills(cursor, 20)
                .compose(new NextResponseTransformer<List<BillResponse>>() {
                    @Override
                    public void exportCursor(String next) {
                        mCursor = next;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<List<BillResponse>>() {
                            @Override
                            public void call(List<BillResponse> billResponses) {
                                // Empty and null pages also arrive here; onGetDataSuccess makes
                                // the distinction.
                                onGetDataSuccess(billResponses, clean);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                onGetDataFailure(throwable);
                            }
                        }
                );
    }

    /**
     * An empty or null page adds nothing; it hides the loading footer and lets scrolling ask again.
     */
    public void onGetDataSuccess(List<BillResponse> responses, boolean clean) {
        if (!CollectionUtils.isEmpty(responses)) {
            // Only the first load passes clean=true, so later pages are appended.
            if (clean) {
                mList.clear();
            }
            // Both flags are cleared together, so the next end-of-list scroll can request the page
            // after the new mCursor.
            mIsFirstLoad = false;
            mIsLoadingMore = false;
            mList.addAll(responses);
            // The footer is hidden before notifyDataSetChanged, so a single rebind shows the new
            // rows without it.
            mAdapter.hideLoadingView(false);
            mAdapter.notifyDataSetChanged();

            onUMengEvent("list");
        } else {
            mIsLoadingMore = false;
            mAdapter.hideLoadingView(true);
        }
    }

    public void onGetDataFailure(Throwable throwable) {
        if (mIsFirstLoad) {
            if (throwable instanceof IOException) {
            }
        } else {
            // A failed later page hides the footer at once. mIsLoadingMore is left set, so
            // scrolling sends no further request.
            mAdapter.hideLoadingView(true);
        }
    }
}
