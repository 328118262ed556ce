package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the UMeng social SDK's sign-in (WeChat, QQ, Weibo), a sign-in service that is not
 * rebuilt here. Each call answers on the main thread, posted as the SDK answers asynchronously,
 * with an identity made for this installation: the open id is the platform's name and a UUID kept
 * in this stand-in's preferences, so it stays the same for a platform until the app data is
 * cleared. The profile maps carry the keys the app reads (openid or uid, screen_name,
 * profile_image_url, gender in each platform's form).
 */
public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_INFO = 2;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The identity lives in preferences, so each call may hand out its own instance. */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", openId(platform));
        data.put("access_token", UUID.randomUUID().toString());
        answer(listener, platform, ACTION_AUTH, data);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = openId(platform);
        Map<String, String> data = new HashMap<>();
        data.put("profile_image_url", "");
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("openid", id);
            data.put("screen_name", "微信用户" + id.substring(id.length() - 6));
            data.put("gender", "1");
        } else if (platform == SHARE_MEDIA.QQ) {
            data.put("openid", id);
            data.put("screen_name", "QQ用户" + id.substring(id.length() - 6));
            data.put("gender", "男");
        } else {
            data.put("uid", id);
            data.put("screen_name", "微博用户" + id.substring(id.length() - 6));
            data.put("gender", "m");
        }
        answer(listener, platform, ACTION_INFO, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(listener, platform, ACTION_DELETE, new HashMap<String, String>());
    }

    /** No platform screen is ever started, so no result comes back for this stand-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final UMAuthListener listener, final SHARE_MEDIA platform, final int action,
                        final Map<String, String> data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    private String openId(SHARE_MEDIA platform) {
        SharedPreferences prefs = mContext.getSharedPreferences("umeng_social_standin", Context.MODE_PRIVATE);
        String installation = prefs.getString("installation", null);
        if (installation == null) {
            installation = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("installation", installation).apply();
        }
        return platform.name().toLowerCase(Locale.US) + installation;
    }
}
