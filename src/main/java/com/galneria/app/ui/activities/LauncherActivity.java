/*
 * Three startup jobs run side by side and share results only through PreferencesHelper. The asset
 * copy writes a done flag, the server info reply writes the AES key, the auth key and a clock
 * offset, and the banner reply writes the launch image URL used next time. The delayed start does
 * not wait for any of them, so a reply still pending when the activity is destroyed is dropped by
 * the unsubscribe in onDestroy. An app update notice leaves this screen as a sticky EventBus
 * event, which a subscriber that registers later can still receive.
 */
package com.galneria.app.ui.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galneria.app.MainActivity;
import com.galneria.app.R;
import com.galneria.app.data.CommonRepository;
import com.galneria.app.data.DataManager;
import com.galneria.app.data.event.AppUpdateEvent;
import com.galneria.app.data.local.PreferencesHelper;
import com.galneria.app.data.remote.response.BannerResponse;
import com.galneria.app.data.remote.response.ServerInfoResponse;
import com.galneria.app.data.security.RSA;
import com.galneria.app.ui.base.BaseActivity;
import com.galneria.app.utils.MFileUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Splash screen. It starts a one-time asset copy, a server info request and a launcher ad refresh,
 * then opens MainActivity after SPLASH_TIME. The requests are held in mSubscriptions and
 * cancelled in onDestroy; the delayed start is dropped in onPause and posted again on resume.
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Delay in milliseconds, as passed to postDelayed, between each resume and the switch to
     * MainActivity.
     */
    public static final int SPLASH_TIME = 1500;
    ImageView mImageView;
    private CommonRepository mCommonRepository;
    private CompositeSubscription mSubscriptions;
    private PreferencesHelper mPreferencesHelper;
    /**
     * Created with the activity on the main thread, so the start it posts runs there; using one
     * handler lets onPause remove every pending post with a null token.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        mImageView = findViewById(R.id.iv_launcher);
        // Must exist before the three loaders below, because each adds its subscription to it.
        mSubscriptions = new CompositeSubscription();
        mPreferencesHelper = PreferencesHelper.getInstance(getApplicationContext());
        mCommonRepository = DataManager.getInstance(getApplicationContext());
        initDataFiles();
        loadSystemInformation();
        loadLauncherAd();
    }

    /**
     * Runs only while the stored flag is false. The copy runs on an io thread and its result is
     * written back on the main thread, so a failed copy stores false and this check lets a later
     * launch try again. If the activity is destroyed first, the unsubscribe in onDestroy drops the
     * result and nothing is stored.
     */
    private void initDataFiles() {
        boolean copied = mPreferencesHelper.getDataCopied();
        if (!copied) {
            // just(null) only triggers the chain, so the work inside map runs on the io scheduler
            // set by subscribeOn.
            Subscription subscription = Observable.just(null)
                    .map(new Func1<Object, Boolean>() {
                        @Override
                        public Boolean call(Object o) {
                            return copyFileFromAsset();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean success) {
                            mPreferencesHelper.putDataCopied(success);
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startHomeActivity(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The start posted by onResume is dropped; the next onResume posts it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * Copies every entry listed under the asset folder data into the internal data directory under
     * the same name. The first IOException stops the loop and returns false, and files copied
     * before it stay in place. A null listing copies nothing and still returns true.
     */
    private boolean copyFileFromAsset() {
        boolean success = true;
        AssetManager am = getAssets();
        try {
            String[] files = am.list("data");
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    FileUtils.copyInputStreamToFile(am.open("data/" + files[i]),
                            new File(MFileUtils.getInternalDataDirectory(), files[i]));
                }
            }
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    private void loadSystemInformation() {
        // Taken before the request is sent, so the stored offset also includes the time the
        // request takes.
        final long localTime = System.currentTimeMillis();
        Subscription subscription = mCommonRepository.getServerInformation()
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<ServerInfoResponse>() {
                    @Override
                    public void call(ServerInfoResponse serverInfo) {
                        if (serverInfo != null) {
                            // The key is RSA-encrypted JSON carrying the AES and auth keys
                            if (!TextUtils.isEmpty(serverInfo.getKey())) {
                                RSA rsa = new RSA();
                                rsa.initPrivateKey(getResources().openRawResource
                                        (R.raw.pkcs8_private_key));

                                // Both getString calls run before either put, so JSON that fails
                                // to parse or lacks a field stores neither key.
                                String secret = rsa.decrypt(serverInfo.getKey());
                                try {
                                    JSONObject jsonObject = new JSONObject(secret);
                                    String aseKey = jsonObject.getString("aesKey");
                                    String authKey = jsonObject.getString("authKey");

                                    mPreferencesHelper.putAESKey(aseKey);
                                    mPreferencesHelper.putAuthKey(authKey);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A time of 0 is skipped and leaves any earlier offset in place.
                            // Example: a server time of 1,000,800 and a localTime of 1,000,000
                            // store a difference of 800.
                            if (serverInfo.getTime() != 0) {
                                long diff = serverInfo.getTime() - localTime;
                                mPreferencesHelper.putTimeDiff(diff);
                            }

                            ServerInfoResponse.AppEntity app = serverInfo.getApp();
                            if (app != null) {
                                EventBus.getDefault().postSticky(new AppUpdateEvent
                                        (app.getVersion(), app.getDesc(), app.getUrl(),
                                                app.isForce()));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Shows the image URL cached by an earlier launch, or hides the view when none is stored. The
     * reply fetched next only replaces the cached URL for the following launch and is not loaded
     * into the view now. A reply with an empty image keeps the old URL.
     */
    private void loadLauncherAd() {
        String imageUrl = mPreferencesHelper.getLauncherAd();
        if (!TextUtils.isEmpty(imageUrl)) {
            mImageView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(imageUrl)
                    .centerCrop()
                    .into(mImageView);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        Subscription subscription =
                mCommonRepository.getLauncherInformation()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BannerResponse>() {
                            @Override
                            public void call(BannerResponse bannerResponse) {
                                if (bannerResponse != null &&
                                        !TextUtils.isEmpty(bannerResponse.getImage())) {
                                    mPreferencesHelper.putLauncherAd(bannerResponse.getImage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
        mSubscriptions.add(subscription);
    }

    /**
     * false waits SPLASH_TIME and true opens MainActivity at once. Each onResume posts a fresh
     * delay, so leaving and coming back restarts the full wait.
     */
    private void startHomeActivity(boolean immediately) {
        if (immediately) {
            startHomeActivityInternal();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHomeActivityInternal();
                }
            }, SPLASH_TIME);
        }
    }

    /**
     * finish removes the splash from the back stack, so back in MainActivity does not return here.
     * The from_launcher extra marks this start for MainActivity.
     */
    private void startHomeActivityInternal() {
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("from_launcher", true));
        finish();
    }
}
