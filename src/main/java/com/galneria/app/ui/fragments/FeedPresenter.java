/*
 * Loads feed statuses for one feed type and runs per-status like, unlike, report and delete calls.
 * Results are delivered to an attached view on the Android main thread. Two types fetch a fixed
 * status set with no paging. The other five page through results with a cursor that the response
 * transformer writes back into mCursor for the next load. Every request is collected in one
 * CompositeSubscription. detachView() drops the view and unsubscribes that composite. Callbacks
 * check for a null view, so results arriving after detach are ignored.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.Nullable;

import com.galneria.app.data.FeedRepository;
import com.galneria.app.data.model.FeedType;
import com.galneria.app.data.remote.NextResponseTransformer;
import com.galneria.app.data.remote.response.NextResponse;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.ui.activities.personal.FeedContract;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FeedPresenter implements FeedContract.Presenter {

    private final FeedRepository mFeedRepository;
    /**
     * Chooses both the loading path in loadData and the repository method used inside each
     * internal loader.
     */
    private final int mType;
    private final String mObjectId;
    private final CompositeSubscription mSubscriptions;
    private FeedContract.View mFeedView;
    /**
     * Starts at "0", the same value a clean reload sends. Each successful paged response
     * overwrites it through exportCursor.
     */
    private String mCursor = "0";
    /**
     * Becomes false only after a success reaches an attached view. Failures and clean reloads
     * never reset it, so a failed first load still reports first-load on the next success.
     */
    private boolean mIsFirstLoad;

    /**
     * objectId may be null; it is used only by the detail, list and personal sources.
     */
    public FeedPresenter(FeedRepository repository, int type, @Nullable String objectId) {
        mFeedRepository = repository;
        mType = type;
        mObjectId = objectId;
        mSubscriptions = new CompositeSubscription();
        mIsFirstLoad = true;
    }

    @Override
    public void loadData(boolean clean) {
        // These two types ignore both clean and the stored cursor and always refetch the whole
        // result.
        if (mType == FeedType.STATUS_DETAIL || mType == FeedType.STATUS_LIST) {
            loadDataInternal(mObjectId);
        } else {
            if (clean) {
                // A clean load restarts from "0" but leaves mCursor alone until the response
                // exports a new one.
                loadDataInternalForCursor(mObjectId, "0", true);
            } else {
                // For example, after the first page exports cursor C, a non-clean call requests
                // the page after C.
                loadDataInternalForCursor(mObjectId, mCursor, false);
            }
        }
    }

    @Override
    public void likeStatus(String statusId, final int position) {
        // Success with isSuccess() false produces no view callback at all. Errors are only
        // printed; like, unlike and delete share this pattern.
        mSubscriptions.add(mFeedRepository.likeStatus(statusId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        if (successResponse.isSuccess() && mFeedView != null) {
                            mFeedView.onLikeSuccess(position);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void deleteLikeStatus(String statusId, final int position) {
        mSubscriptions.add(mFeedRepository.deleteLikeStatus(statusId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        if (successResponse.isSuccess() && mFeedView != null) {
                            mFeedView.onDeleteLikeSuccess(position);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void reportStatus(String statusId, final int position) {
        mSubscriptions.add(mFeedRepository.reportStatus(statusId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        if (successResponse.isSuccess() && mFeedView != null) {
                            mFeedView.onReportSuccess(position);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Unlike the other three status actions, report also forwards errors so the
                    // view can react to a failed report.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (mFeedView != null) {
                            mFeedView.onReportFailure(position, throwable);
                        }
                    }
                }));
    }

    @Override
    public void deleteStatus(String statusId, final int position) {
        mSubscriptions.add(mFeedRepository.deleteStatus(statusId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SuccessResponse>() {
                    @Override
                    public void call(SuccessResponse successResponse) {
                        if (successResponse.isSuccess() && mFeedView != null) {
                            mFeedView.onDeleteSuccess(position);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void attachView(FeedContract.View view) {
        mFeedView = view;
    }

    @Override
    public void detachView() {
        mFeedView = null;
        // After unsubscribe the composite stays closed, and RxJava unsubscribes anything added to
        // it later at once. A detached presenter will therefore not run new loads.
        mSubscriptions.unsubscribe();
    }

    /**
     * Only the detail and list types are routed here by loadData, so the switch covers every case
     * that reaches it.
     */
    private void loadDataInternal(String objectId) {

        Observable<List<StatusResponse>> observable = null;
        switch (mType) {
            case FeedType.STATUS_DETAIL:
                observable = mFeedRepository.getStatusById(objectId);
                break;
            case FeedType.STATUS_LIST:
                observable = mFeedRepository.getStatusByList(objectId);
                break;
        }

        mSubscriptions.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<StatusResponse>>() {
                    @Override
                    public void call(List<StatusResponse> statusResponseList) {
                        if (mFeedView != null) {
                            // Always passes true as the third argument because these sources have
                            // no paging to append to.
                            mFeedView.onGetDataSuccess(statusResponseList, mIsFirstLoad, true);
                            mIsFirstLoad = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (mFeedView != null) {
                            mFeedView.onGetDataFailed(throwable, mIsFirstLoad);
                        }
                    }
                }));
    }

    /**
     * mType must be one of the five cursor types handled below. Every source asks for 20 items per
     * page.
     */
    private void loadDataInternalForCursor(String objectId, String cursor, final boolean clean) {

        Observable<NextResponse<List<StatusResponse>>> observable = null;
        switch (mType) {
            case FeedType.FOLLOWS:
                observable = mFeedRepository.getStatusesByIdol(cursor, 20);
                break;
            case FeedType.RECOMMEND:
                observable = mFeedRepository.getStatusesByRecommend(cursor, 20);
                break;
            case FeedType.PURCHASED:
                observable = mFeedRepository.getStatusesByBuy(cursor, 20);
                break;
            case FeedType.LIKES:
                observable = mFeedRepository.getStatusesByLike(cursor, 20);
                break;
            case FeedType.PERSONAL:
                observable = mFeedRepository.getStatusesByUser(objectId, cursor, 20);
                break;
        }

        // The transformer turns the NextResponse wrapper into the bare list that the subscriber
        // receives. It hands the response's next cursor to exportCursor.
        mSubscriptions.add(observable
                .compose(new NextResponseTransformer<List<StatusResponse>>() {
                    @Override
                    public void exportCursor(String next) {
                        // Stored before the list reaches the view, so a load triggered from the
                        // success callback already sees the new cursor.
                        mCursor = next;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<StatusResponse>>() {
                    @Override
                    public void call(List<StatusResponse> statusResponseList) {
                        if (mFeedView != null) {
                            // clean is forwarded exactly as the caller passed it to loadData.
                            mFeedView.onGetDataSuccess(statusResponseList, mIsFirstLoad, clean);
                            mIsFirstLoad = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (mFeedView != null) {
                            mFeedView.onGetDataFailed(throwable, mIsFirstLoad);
                        }
                    }
                }));
    }

}
