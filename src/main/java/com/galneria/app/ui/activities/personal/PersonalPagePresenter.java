/*
 * Drives the profile page. It fetches a user and changes the relation to that user through
 * PersonalRepository, with every result delivered on the Android main thread. The last known
 * gender, relation code and converted UserInfo are cached, so showMore and jumpProfileEditor can
 * answer without another request. attachView must come first: it stores the view and picks the
 * own-profile or other-profile layout. detachView clears the view and ends all pending requests,
 * and callbacks skip the view while it is null.
 */
package com.galneria.app.ui.activities.personal;

import com.galneria.app.common.logging.MLog;
import com.galneria.app.data.PersonalRepository;
import com.galneria.app.data.UserInfoConverter;
import com.galneria.app.data.model.UserInfo;
import com.galneria.app.data.remote.response.RelationResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.remote.response.UserResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Every request is added to one CompositeSubscription so detachView can cancel them together.
 */
public class PersonalPagePresenter implements PersonalPageContract.Presenter {
    private static final String TAG = "PersonalPagePresenter";
    private final PersonalRepository mPersonalRepository;
    /**
     * Fixed when the presenter is constructed, so one presenter serves a single user's page.
     */
    private final boolean mIsMime;
    private PersonalPageContract.View mPersonalView;
    /**
     * Holds all active requests; RxJava 1 unsubscribes anything added after this has been
     * unsubscribed, so the presenter cannot be reused after detachView.
     */
    private final CompositeSubscription mSubscriptions;
    /**
     * Last relation code from a load or a relation change; it stays 0 until one of them succeeds.
     */
    private int mRelation;
    /**
     * Gender is set only by loadData; relation changes reuse the cached value, which is 0 until a
     * load succeeds.
     */
    private int mGender;
    /**
     * Null until loadData succeeds, so jumpProfileEditor before then passes null.
     */
    private UserInfo mUserInfo;

    public PersonalPagePresenter(PersonalRepository personalRepository, String userId) {
        mPersonalRepository = personalRepository;
        // Compares with the logged-in user's id; a null userId throws NullPointerException here.
        mIsMime = userId.equals(mPersonalRepository.getMyUserId());
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadData(String userId) {
        // On success the cached state is refreshed before any view call, so it updates even when
        // no view is attached.
        mSubscriptions.add(mPersonalRepository.getUser(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<UserResponse>() {
                @Override
                public void call(UserResponse userResponse) {
                    MLog.d(TAG, userResponse.toString());
                    PersonalPagePresenter.this.mGender = userResponse.getGender();
                    PersonalPagePresenter.this.mRelation = userResponse.getRelation();
                    // Conversion runs once per load so the editor later gets a UserInfo without
                    // another request.
                    PersonalPagePresenter.this.mUserInfo = UserInfoConverter.convertUserInfo(userResponse);

                    // The view may have been detached while the request was in flight.
                    if (mPersonalView != null) {
                        mPersonalView.onGetDataSuccess(userResponse);
                        // Passes the response's own gender and relation, which match the fields
                        // just cached.
                        mPersonalView.showFollowUI(userResponse.getGender(), userResponse.getRelation(), PersonalPagePresenter.this.mIsMime);
                        mPersonalView.showStatusesUI(userResponse.getImages(), userResponse.getMediaCount(), mIsMime);
                        mPersonalView.showVerifyUI(userResponse.getVerify());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mPersonalView != null) {
                        mPersonalView.onGetDataFailed(throwable);
                    }
                }
            }));
    }

    /**
     * The server's returned relation, not an assumed value, becomes the new state; for example a
     * follow back may yield a mutual code.
     */
    @Override
    public void follow(String userId) {
        mSubscriptions.add(mPersonalRepository.follow(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<RelationResponse>() {
                @Override
                public void call(RelationResponse relationResponse) {
                    mRelation = relationResponse.getRelation();
                    if (mPersonalView != null) {
                        // Redraws with the cached gender, since the relation response carries only
                        // the relation.
                        mPersonalView.showFollowUI(mGender, relationResponse.getRelation(), PersonalPagePresenter.this.mIsMime);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Follow failures are only printed; the view is not told and mRelation keeps
                    // its old value.
                    throwable.printStackTrace();
                }
            }));
    }

    @Override
    public void unFollow(String userId) {
        mSubscriptions.add(mPersonalRepository.unFollow(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<RelationResponse>() {
                @Override
                public void call(RelationResponse relationResponse) {
                    mRelation = relationResponse.getRelation();
                    if (mPersonalView != null) {
                        mPersonalView.showFollowUI(mGender, relationResponse.getRelation(), PersonalPagePresenter.this.mIsMime);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }));
    }

    /**
     * Shielding reuses showFollowUI, since the same relation code drives both follow and shield
     * display.
     */
    @Override
    public void shielding(String userId) {
        mSubscriptions.add(mPersonalRepository.shielding(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<RelationResponse>() {
                @Override
                public void call(RelationResponse relationResponse) {
                    mRelation = relationResponse.getRelation();
                    if (mPersonalView != null) {
                        mPersonalView.showFollowUI(mGender, relationResponse.getRelation(), PersonalPagePresenter.this.mIsMime);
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
    public void unShielding(String userId) {
        mSubscriptions.add(mPersonalRepository.unShielding(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<RelationResponse>() {
                @Override
                public void call(RelationResponse relationResponse) {
                    mRelation = relationResponse.getRelation();
                    if (mPersonalView != null) {
                        mPersonalView.showFollowUI(mGender, relationResponse.getRelation(), PersonalPagePresenter.this.mIsMime);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }));
    }

    /**
     * Unlike the relation calls, a report leaves the cached relation alone.
     */
    @Override
    public void report(String userId) {
        mSubscriptions.add(mPersonalRepository.reportUser(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<SuccessResponse>() {
                @Override
                public void call(SuccessResponse response) {
                    // A response with isSuccess() false is dropped silently: neither success nor
                    // failure reaches the view.
                    if (response.isSuccess() && mPersonalView != null) {
                        mPersonalView.onReportSuccess();
                    }
                }
            }, new Action1<Throwable>() {
                // Only report failures reach the view, unlike follow and shield failures.
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    if (mPersonalView != null) {
                        mPersonalView.onReportFailure(throwable);
                    }
                }
            }));
    }

    /**
     * Dereferences mPersonalView directly, so it must be called between attachView and detachView.
     */
    @Override
    public void showMore() {
        mPersonalView.showMore(mRelation);
    }

    /**
     * Hands over the cached UserInfo from the last successful load.
     */
    @Override
    public void jumpProfileEditor() {
        mPersonalView.jumpProfileEditor(mUserInfo);
    }

    /**
     * Chooses the layout from mIsMime at once, so it does not wait for any data.
     */
    @Override
    public void attachView(PersonalPageContract.View view) {
        mPersonalView = view;
        if (mIsMime)
            mPersonalView.showUIWithMime();
        else
            mPersonalView.showUIWithOther();
    }

    /**
     * Clears the view before unsubscribing; a result already queued on the main thread then sees a
     * null view and skips it.
     */
    @Override
    public void detachView() {
        mPersonalView = null;
        mSubscriptions.unsubscribe();
    }
}
