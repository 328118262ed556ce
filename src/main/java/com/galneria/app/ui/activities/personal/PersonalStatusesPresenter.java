/*
 * Loads one user's statuses page by page and sends like, unlike, report and delete requests for
 * single statuses, each through FeedRepository as an Rx observable observed on the Android main
 * thread. Every subscription goes into the same CompositeSubscription, so detachView cancels them
 * all at once. Paging state lives in mCursor: the page transformer updates it, and the next
 * non-clean load reuses it. Each callback checks that a view is still attached before calling it,
 * and each action callback hands back the list position it was given so the view can update that
 * row.
 */
package com.galneria.app.ui.activities.personal;

import com.galneria.app.data.FeedRepository;
import com.galneria.app.data.remote.NextResponseTransformer;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.utils.CollectionUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalStatusesPresenter implements PersonalStatusesContract.Presenter {

    private final String mUserId;
    private final FeedRepository mFeedRepository;
    private final CompositeSubscription mSubscriptions;

    /**
     * Cursor for the next page; "0" asks for the first page, and the value changes only when a
     * page response exports a new cursor.
     */
    private String mCursor = "0";
    /**
     * Stays true until a page is delivered to an attached view. It decides whether the title UI is
     * set.
     */
    private boolean mIsFirstLoad;

    private PersonalStatusesContract.View mView;

    public PersonalStatusesPresenter(String userId, FeedRepository feedRepository) {
        mUserId = userId;
        mFeedRepository = feedRepository;
        mSubscriptions = new CompositeSubscription();
        mIsFirstLoad = true;
    }

    @Override
    public void loadData(boolean cleanAdapter) {
        // A clean load restarts at "0" and passes clean=true on to the view; otherwise it
        // continues from the stored cursor with clean=false.
        if (cleanAdapter) {
            loadDataInternal("0", true);
        } else {
            loadDataInternal(mCursor, false);
        }
    }

    @Override
    public void likeStatus(String statusId, int position) {
        // The view hears of the action only when the response reports success; an error in the
        // call itself goes to the error handler and the view is not called.
        mSubscriptions.add(
                mFeedRepository.likeStatus(statusId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccess() && mView != null) {
                                mView.onLikeSuccess(position);
                            }
                        }, throwable -> { })
        );
    }

    @Override
    public void deleteLikeStatus(String statusId, int position) {
        mSubscriptions.add(
                mFeedRepository.deleteLikeStatus(statusId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(successResponse -> {
                            if (successResponse.isSuccess() && mView != null) {
                                mView.onDeleteLikeSuccess(position);
                            }
                        }, Throwable::printStackTrace)
        );
    }

    @Override
    public void reportStatus(String statusId, int position) {
        mSubscriptions.add(
                mFeedRepository.reportStatus(statusId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(successResponse -> {
                            if (successResponse.isSuccess() && mView != null) {
                                mView.onReportSuccess(position);
                            }
                        }, Throwable::printStackTrace)
        );
    }

    @Override
    public void deleteStatus(String statusId, int position) {
        mSubscriptions.add(
                mFeedRepository.deleteStatus(statusId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(successResponse -> {
                            if (successResponse.isSuccess() && mView != null) {
                                mView.onDeleteSuccess(position);
                            }
                        }, Throwable::printStackTrace)
        );
    }

    @Override
    public void attachView(PersonalStatusesContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Clearing the view first means callbacks that are still queued on the main thread find no
        // view and skip their view calls.
        mView = null;
        // This cancels every in-flight request, and in RxJava 1 anything added to a
        // CompositeSubscription after unsubscribe is unsubscribed at once, so later calls on this
        // presenter deliver nothing.
        mSubscriptions.unsubscribe();
    }

    private void loadDataInternal(String cursor, boolean clean) {
        // Requests up to 20 statuses of mUserId starting at the given cursor; the transformer
        // reports the next cursor through the hook below.
        mSubscriptions.add(
                mFeedRepository.getStatusesByUser(mUserId, cursor, 20)
                        .compose(new NextResponseTransformer<List<StatusResponse>>() {
                            @Override
                            public void exportCursor(String nextCursor) {
                                // This hook sits before the subscriber's mView check, so it
                                // overwrites mCursor whether or not a view is attached.
                                mCursor = nextCursor;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(statusResponses -> {
                            if (mView != null) {
                                if (mIsFirstLoad && !CollectionUtils.isEmpty(statusResponses)) {
                                    // The first status of the first non-empty page supplies the
                                    // title's inputs: its isAuthor flag and its author's gender.
                                    StatusResponse model = statusResponses.get(0);
                                    mView.showTitleUI(model.isAuthor(), model.getAuthor().getGender());
                                }
                                // Past the last page the server answers NoMoreDataError, so a
                                // delivered page may have more after it.
                                mView.onGetDataSuccess(statusResponses, clean,
                                        !CollectionUtils.isEmpty(statusResponses));
                                // This is set even when the first page is empty, so an empty first
                                // page means the title UI is never set by this presenter.
                                mIsFirstLoad = false;
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (mView != null) {
                                // clean tells the view whether the failed load was a restart from
                                // "0" or a next-page request.
                                mView.onGetDataFailed(throwable, clean);
                            }
                        })
        );

    }
}
