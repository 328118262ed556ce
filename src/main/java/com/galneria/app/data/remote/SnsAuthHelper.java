/*
 * Turns the UMShareAPI third-party login into RxJava Observables that each emit one
 * AuthorizedSnsInfo. Each retrieve method starts work only when subscribed. It first runs
 * doOauthVerify for one platform (WEIXIN, QQ or SINA), and on success calls getPlatformInfo. A
 * per-platform converter then maps the returned key-value profile map into an AuthorizedSnsInfo,
 * which is emitted before completion. Errors from either step go to subscriber.onError. All calls
 * share the Activity given at construction, and the host screen must forward its onActivityResult
 * to this helper.
 */
package com.galneria.app.data.remote;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galneria.app.common.logging.MLog;
import com.galneria.app.data.model.AuthorizedSnsInfo;
import com.galneria.app.data.model.GenderType;
import com.galneria.app.data.model.SnsType;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 第三方帐号认证帮助类
 */
public final class SnsAuthHelper {
    private static final String TAG = "SnsAuthHelper";
    /**
     * Kept for the helper's whole lifetime and passed to every SDK call, including the SDK
     * instance lookup in the constructor.
     */
    private final Activity mActivity;
    private final UMShareAPI mShareAPI;

    public SnsAuthHelper(Activity activity) {
        mActivity = activity;
        // The SDK instance is looked up once here and reused by every retrieve, forward and
        // deleteOauth call.
        mShareAPI = UMShareAPI.get(mActivity);
    }

    /**
     * 获取微信的资料
     *
     * @return 微信的资料
     */
    public Observable<AuthorizedSnsInfo> retrieveWxInfo() {
        // Observable.create defers the work, so nothing is requested until subscription, and each
        // new subscription starts a fresh authorization from the beginning.
        return Observable.create(new Observable.OnSubscribe<AuthorizedSnsInfo>() {
            @Override
            public void call(final Subscriber<? super AuthorizedSnsInfo> subscriber) {
                mShareAPI.doOauthVerify(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        MLog.d(TAG, "LoginWeixin verify complete...");
                        // The map from the verify step is not used; only the profile map from this
                        // second call reaches the converter, so the two calls must run in this
                        // nested order.
                        mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                if (data != null) {
                                    MLog.i(TAG, "Weixin获取到的平台数据" + data.keySet());
                                    // onNext comes before onCompleted, so a subscriber receives
                                    // exactly one AuthorizedSnsInfo and then the end of the
                                    // stream.
                                    subscriber.onNext(getWxUserInfo(data));
                                    subscriber.onCompleted();
                                } else {
                                    MLog.e(TAG, "Weixin获取数据发生错误：" + action);
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                                subscriber.onError(t);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform, int action) {

                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        MLog.d(TAG, "LoginWx error" + t.getMessage());
                        // A failed authorization goes straight to the subscriber, and the profile
                        // request is never made.
                        subscriber.onError(t);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {

                    }
                });
            }
        });
    }

    /**
     * 获取QQ资料
     *
     * @return QQ资料
     */
    public Observable<AuthorizedSnsInfo> retrieveQQInfo() {
        return Observable.create(new Observable.OnSubscribe<AuthorizedSnsInfo>() {
            @Override
            public void call(final Subscriber<? super AuthorizedSnsInfo> subscriber) {
                mShareAPI.doOauthVerify(mActivity, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        MLog.d(TAG, "LoginQQ verify complete...");
                        mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new UMAuthListener() {
                            @Override
                            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                if (data != null) {
                                    MLog.i(TAG, "QQ获取到的平台数据" + data.keySet());
                                    subscriber.onNext(getQQUserEntity(data));
                                    subscriber.onCompleted();
                                } else {
                                    MLog.e(TAG, "QQ获取数据发生错误：" + action);
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                                subscriber.onError(t);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform, int action) {

                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        MLog.d(TAG, "LoginQQ error" + t.getMessage());
                        subscriber.onError(t);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {

                    }
                });
            }
        });
    }

    /**
     * 获取微博资料
     *
     * @return 微博资料
     */
    public Observable<AuthorizedSnsInfo> retrieveWbInfo() {
        return Observable.create(new Observable.OnSubscribe<AuthorizedSnsInfo>() {
            @Override
            public void call(final Subscriber<? super AuthorizedSnsInfo> subscriber) {
                mShareAPI.doOauthVerify(mActivity, SHARE_MEDIA.SINA, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        MLog.d(TAG, "LoginWeibo verify complete...");
                        // Unlike the WEIXIN and QQ flows, this one also logs the keys of the
                        // authorization map before fetching the profile.
                        MLog.i(TAG, "Weibo获取到的授权信息" + data.keySet());
                        mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.SINA, new UMAuthListener() {
                            @Override
                            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                if (data != null) {
                                    MLog.i(TAG, "Weibo获取到的平台数据" + data.keySet());
                                    subscriber.onNext(getWbUserInfo(data));
                                    subscriber.onCompleted();
                                } else {
                                    MLog.e(TAG, "Weibo获取数据发生错误：" + action);
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                                subscriber.onError(t);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform, int action) {

                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        MLog.d(TAG, "LoginWeibo error" + t.getMessage());
                        subscriber.onError(t);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {

                    }
                });
            }
        });
    }

    /**
     * 数据处理，获微信的数据
     */
    private AuthorizedSnsInfo getWxUserInfo(Map<String, String> data) {
        // Reads the user id from "openid". It parses "gender" as an integer and passes that number
        // through unchanged; for example "1" becomes 1, with no mapping to GenderType constants.
        String type = SnsType.WX;
        String uid = data.get("openid");
        String avatar = data.get("profile_image_url");
        String name = data.get("screen_name");
        int gender = Integer.parseInt(data.get("gender"));
        // The last constructor argument is null in all three converters.
        return new AuthorizedSnsInfo(type, uid, avatar, name, gender, null);
    }

    /**
     * 数据处理，获微博的数据
     */
    private AuthorizedSnsInfo getWbUserInfo(Map<String, String> data) {
        String type = SnsType.WB;
        // This platform's id comes from the "uid" key, while the other two converters read
        // "openid".
        String uid = data.get("uid");
        String name = data.get("screen_name");
        // Gender starts as GIRL, so only an exact "m" changes the result. For example "m" gives
        // BOY, while "f" or any other string such as "n" stays GIRL.
        int gender = GenderType.GIRL;
        if (data.get("gender").equals("m")) {
            gender = GenderType.BOY;
        } else if (data.get("gender").equals("f")) {
            gender = GenderType.GIRL;
        }
        String avatar = data.get("profile_image_url");
        return new AuthorizedSnsInfo(type, uid, avatar, name, gender, null);
    }


    /**
     * 数据处理，获QQ的数据
     */
    private AuthorizedSnsInfo getQQUserEntity(Map<String, String> data) {
        String type = SnsType.QQ;
        String uid = data.get("openid");
        // Reads the same "screen_name" and "profile_image_url" keys as the other two converters;
        // only the id and gender handling differ per platform.
        String name = data.get("screen_name");
        // Same defaulting as the SINA converter, but this platform sends gender as the text 男 or
        // 女. "男" gives BOY; "女" or any other string leaves GIRL.
        int gender = GenderType.GIRL;
        if (data.get("gender").equals("男")) {
            gender = GenderType.BOY;
        } else if (data.get("gender").equals("女")) {
            gender = GenderType.GIRL;
        }
        String avatar = data.get("profile_image_url");
        return new AuthorizedSnsInfo(type, uid, avatar, name, gender, null);
    }

    /**
     * 对应Activity或Fragment的onActivityResult回调方法，必须调用
     *
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK takes the result of the platform's login screen from this call, and the
        // listeners inside the retrieve methods depend on it to receive their callbacks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取消授权
     *
     */
    public void deleteOauth(SHARE_MEDIA type) {
        // The outcome of revoking authorization is only logged, so callers get no signal of
        // success or failure, and the call returns before the SDK reports back.
        mShareAPI.deleteOauth(mActivity, type, new UMAuthListener() {

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                MLog.d(TAG, "取消授权成功.");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }
}
