/*
 * Shows a paged list of tickets, plus a button that opens a notice dialog. onCreate binds the
 * views and sets up the list and a scroll listener. It then starts two requests: one for the
 * notice text and one for the first page with cursor "0". Replies arrive on the main thread.
 * Non-empty pages go to onGetDataSuccess, while empty pages and errors choose a screen based on
 * mIsFirstLoad. Reaching the end of the list sets mIsLoadingMore, shows a loading footer and
 * requests the page after mCursor. The notice is kept in mTicketNotice and handed to
 * TicketNoticeDialogFragment through its arguments.
 */
package com.galneria.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.WalletRepository;
import com.galneria.app.data.remote.NextResponseTransformer;
import com.galneria.app.data.remote.response.TicketResponse;
import com.galneria.app.ui.adapters.TicketAdapter;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.CollectionUtils;
import com.galneria.app.widget.LoadingLayout;
import com.galneria.app.widget.MTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TicketsActivity extends BaseActivity {

    @BindView(R.id.btn_notice)
    TextView mBtnNotice;
    @BindView(R.id.title_bar)
    MTitleBar mTitleBar;
    @BindView(R.id.rv_tickets)
    RecyclerView mRvTickets;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Rows shown by mAdapter. Later pages are appended, and a page loaded with clean=true empties
     * it first.
     */
    private List<TicketResponse> mList;
    private TicketAdapter mAdapter;
    /**
     * Filled by loadNoticeData. It stays null until that request succeeds, and a failed request
     * leaves it unchanged.
     */
    private String mTicketNotice;
    /**
     * mIsLoadingMore blocks a second page request until the current one returns a page.
     * mIsFirstLoad decides how a failure or an empty page is shown.
     */
    private boolean mIsLoadingMore = false;
    private boolean mIsFirstLoad = true;
    /**
     * Cursor for the next page. It starts at "0", the same value the first request sends, and is
     * replaced through exportCursor as pages arrive.
     */
    private String mCursor = "0";

    private WalletRepository mWalletRepository;

    /**
     * Needs no extras, since everything on this screen is loaded from the repository.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TicketsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tickets);
        ButterKnife.bind(this);

        mWalletRepository = DataManager.getInstance(getApplicationContext());

        mTitleBar.setNavOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTicketNotice is read at tap time, so a tap before the notice request returns
                // opens the dialog with null text.
                TicketNoticeDialogFragment.newInstance(mTicketNotice).show(getSupportFragmentManager(), "ticket_notice");
            }
        });

        mList = new ArrayList<>();
        mAdapter = new TicketAdapter(this, mList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvTickets.setLayoutManager(layoutManager);
        mRvTickets.setAdapter(mAdapter);

        mRvTickets.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Fires when the last item is on screen. For example, with 20 items, 8 visible and
                // the first visible at position 12, 20 - 8 = 12 <= 12, so the next page is
                // requested. The flag stops later scroll events from sending duplicate requests.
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
                    // Sends the cursor left by the last page. clean is false, so the new rows are
                    // appended to the existing ones.
                    loadData(mCursor, false);
                }
            }
        });

        loadNoticeData();
        // The progress screen stays up until the first reply picks content, empty or error.
        // clean=true makes that reply replace whatever mList holds.
        mLoadingLayout.showProgress();
        loadData("0", true);
    }

    private void loadNoticeData() {
        // The result is moved to the main thread before it is written, because the click listener
        // reads the field there. A failure is only printed.
        mWalletRepository.getTicketNotice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String notice) {
                                   mTicketNotice = notice;
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    private void loadData(String cursor, final boolean clean) {
        // Asks for 20 items starting at cursor. The transformer reports the next cursor through
        // exportCursor, which is kept in mCursor for the following scroll request.
        mWalletRepository.
                getTickets(cursor, 20)
                .compose(new NextResponseTransformer<List<TicketResponse>>() {
                    @Override
                    public void exportCursor(String next) {
                        mCursor = next;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<List<TicketResponse>>() {
                            @Override
                            public void call(List<TicketResponse> ticketResponses) {
                                // Empty or null pages are handled here, so onGetDataSuccess only
                                // receives items: the first shows the empty screen, a later one
                                // hides the footer and lets scrolling ask again.
                                if (!CollectionUtils.isEmpty(ticketResponses)) {
                                    onGetDataSuccess(ticketResponses, clean);
                                } else if (mIsFirstLoad) {
                                    mLoadingLayout.showEmpty();
                                } else {
                                    mIsLoadingMore = false;
                                    mAdapter.hideLoadingView(true);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // Both the first request and later page requests end here on
                                // error, so onGetDataFailure uses mIsFirstLoad to tell them apart.
                                onGetDataFailure(throwable);
                            }
                        }
                );
    }

    /**
     * Receives only non-empty pages from loadData. clean=true empties mList before the new rows
     * are added.
     */
    public void onGetDataSuccess(List<TicketResponse> responses, boolean clean) {
        if (clean) {
            mList.clear();
        }
        // Swaps the progress, empty or error screen for the list. Both flags are cleared so that
        // later empty pages or failures are treated as follow-ups, and scrolling can ask again.
        mLoadingLayout.showContent();
        mIsFirstLoad = false;
        mIsLoadingMore = false;
        mList.addAll(responses);
        // The footer is hidden before notifyDataSetChanged, so a single rebind shows the new rows.
        mAdapter.hideLoadingView(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A failed first page shows the error screen for an IOException and the empty screen for any
     * other error. mIsLoadingMore is not cleared here, so after a failed later page the scroll
     * listener sends no further request.
     */
    public void onGetDataFailure(Throwable throwable) {
        if (mIsFirstLoad) {
            if (throwable instanceof IOException) {
                mLoadingLayout.showError();
            } else {
                mLoadingLayout.showEmpty();
            }
        } else {
            // Posted to the same queue as the showLoadingView runnable from the scroll listener.
            // That runnable was queued before the request started, so it runs first and this hide
            // is applied last.
            mRvTickets.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.hideLoadingView(true);
                }
            });
        }
    }

    /**
     * Displays one notice string. The string lives in the fragment arguments, which the framework
     * keeps when it re-creates the fragment.
     */
    public static class TicketNoticeDialogFragment extends AppCompatDialogFragment {

        private String mNoticeMsg;

        /**
         * A null noticeMsg is stored as null in the Bundle. The dialog then shows no text.
         */
        public static TicketNoticeDialogFragment newInstance(String noticeMsg) {
            Bundle args = new Bundle();
            args.putString("notice", noticeMsg);
            TicketNoticeDialogFragment fragment = new TicketNoticeDialogFragment();
            // The style must be set before the dialog is created, which is why it is set here
            // before show is called.
            fragment.setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // Copies the argument into a field so that onCreateView, which runs after
                // onCreate, can set it on the view.
                mNoticeMsg = getArguments().getString("notice");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated without attaching to container, since the dialog framework adds the
            // returned view itself.
            View view = inflater.inflate(R.layout.view_ticket_notice_dialog, container, false);
            TextView tvMessage = view.findViewById(R.id.tv_notice_msg);
            tvMessage.setText(mNoticeMsg);
            return view;
        }
    }
}
