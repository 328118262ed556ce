/*
 * Stores app settings and session data in two private SharedPreferences files. The "system" file
 * holds secret keys, a time difference, a copied flag and a launcher image. The "user" file holds
 * the signed-in user's id, token, account details and a JSON copy of UserInfo. One shared instance
 * is built lazily by getInstance, and the Context given on that first call decides which files are
 * opened. Every setter commits with apply(), and each getter returns a fixed default when its key
 * was never written. clearUser empties only the user file, so system values outlive a sign-out.
 */
package com.galneria.app.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galneria.app.data.model.UserInfo;

public final class PreferencesHelper {

    public static final String XML_MANE_SYSTEM = "system";
    /**
     * Read only in the constructor, so a different value takes effect only if it is assigned
     * before the first getInstance call.
     */
    public static String XML_NAME_USER = "user";

    public static final String KEY_AUTH_SECRET = "authKey";
    public static final String KEY_AES_SECRET = "aesKey";
    public static final String KEY_TIME_DIFF = "timeDiff";
    public static final String KEY_DATA_COPIED = "dataCopied";
    public static final String KEY_LAUNCHER_IMAGE = "launcherAd";

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_ACCESS_TOKEN = "user_access_token";

    public static final String KEY_USER_OPEN_TYPE = "user_open_type";
    public static final String KEY_USER_OPEN_ID = "user_open_id";
    public static final String KEY_USER_PHONE = "user_phone";

    public static final String KEY_USER_IS_SHIELD = "user_is_shield";
    public static final String KEY_USER_IS_HOT = "user_is_hot";

    public static final String KEY_USER_INFO = "user_info";

    /**
     * Set once by getInstance and then returned to every caller.
     */
    private static PreferencesHelper sInstance;

    private final SharedPreferences mSystemPref;
    private final SharedPreferences mUserPref;


    /**
     * Opens both preferences files once; each accessor below reuses these two handles.
     */
    private PreferencesHelper(Context context) {
        mSystemPref = context.getSharedPreferences(XML_MANE_SYSTEM, Context.MODE_PRIVATE);
        mUserPref = context.getSharedPreferences(XML_NAME_USER, Context.MODE_PRIVATE);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance. The context argument matters only
     * on the call that creates the instance and is ignored afterwards.
     */
    public static PreferencesHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreferencesHelper.class) {
                if (sInstance == null) {
                    sInstance = new PreferencesHelper(context);
                }
            }
        }
        return sInstance;
    }

    //auth secret key
    @Nullable
    public String getAuthKey() {
        // Falls back to an empty string rather than null when no key was ever stored.
        return mSystemPref.getString(KEY_AUTH_SECRET, "");
    }

    public void putAuthKey(String authKey) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getAuthKey call straight after this already sees the new value.
        mSystemPref.edit().putString(KEY_AUTH_SECRET, authKey).apply();
    }

    //aes secret key
    @Nullable
    public String getAESKey() {
        return mSystemPref.getString(KEY_AES_SECRET, "");
    }

    public void putAESKey(String aesKey) {
        mSystemPref.edit().putString(KEY_AES_SECRET, aesKey).apply();
    }

    //time diff
    @Nullable
    public long getTimeDiff() {
        // Returns 0 until putTimeDiff has stored a value.
        return mSystemPref.getLong(KEY_TIME_DIFF, 0L);
    }

    public void putTimeDiff(long diff) {
        mSystemPref.edit().putLong(KEY_TIME_DIFF, diff).apply();
    }

    //data copied
    public boolean getDataCopied() {
        return mSystemPref.getBoolean(KEY_DATA_COPIED, false);
    }

    public void putDataCopied(boolean copied) {
        mSystemPref.edit().putBoolean(KEY_DATA_COPIED, copied).apply();
    }

    //launcher ad
    @Nullable
    public String getLauncherAd() {
        // Unlike the other string getters, this defaults to null, so a caller can tell "never
        // stored" apart from any stored value.
        return mSystemPref.getString(KEY_LAUNCHER_IMAGE, null);
    }

    public void putLauncherAd(String image) {
        mSystemPref.edit().putString(KEY_LAUNCHER_IMAGE, image).apply();
    }


    //user id
    public void putUserId(String userId) {
        mUserPref.edit().putString(KEY_USER_ID, userId).apply();
    }

    @Nullable
    public String getUserId() {
        // The empty-string default also applies after clearUser has wiped the user file.
        return mUserPref.getString(KEY_USER_ID, "");
    }

    //access token
    public void putAccessToken(String token) {
        mUserPref.edit().putString(KEY_USER_ACCESS_TOKEN, token).apply();
    }

    @Nullable
    public String getAccessToken() {
        return mUserPref.getString(KEY_USER_ACCESS_TOKEN, "");
    }

    //open type
    public void putOpenType(String openType) {
        mUserPref.edit().putString(KEY_USER_OPEN_TYPE, openType).apply();
    }

    @Nullable
    public String getOpenType() {
        return mUserPref.getString(KEY_USER_OPEN_TYPE, "");
    }

    //open id
    public void putOpenId(String openId) {
        mUserPref.edit().putString(KEY_USER_OPEN_ID, openId).apply();
    }

    @Nullable
    public String getOpenId() {
        return mUserPref.getString(KEY_USER_OPEN_ID, "");
    }

    //phone
    public void putPhone(String phone) {
        mUserPref.edit().putString(KEY_USER_PHONE, phone).apply();
    }

    @Nullable
    public String getPhone() {
        return mUserPref.getString(KEY_USER_PHONE, "");
    }

    //is shield
    public void putIsShield(boolean shield) {
        mUserPref.edit().putBoolean(KEY_USER_IS_SHIELD, shield).apply();
    }

    @Nullable
    public boolean getIsShield() {
        return mUserPref.getBoolean(KEY_USER_IS_SHIELD, false);
    }

    //is hot
    public void putIsHot(boolean hot) {
        mUserPref.edit().putBoolean(KEY_USER_IS_HOT, hot).apply();
    }

    @Nullable
    public boolean getIsHot() {
        return mUserPref.getBoolean(KEY_USER_IS_HOT, false);
    }


    public void putUserInfo(UserInfo userInfo) {
        // Serialises the whole object to JSON with a new Gson and stores it as one string;
        // getUserInfo parses it back.
        mUserPref.edit().putString(KEY_USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    @Nullable
    public UserInfo getUserInfo() {
        final String userInfoJson = mUserPref.getString(KEY_USER_INFO, null);
        // A missing or empty entry yields the shared UserInfo.EMPTY instead of null. Any other
        // value is parsed into a new UserInfo object.
        return TextUtils.isEmpty(userInfoJson) ?
                UserInfo.EMPTY : new Gson().fromJson(userInfoJson, UserInfo.class);
    }


    public void clearUser() {

        // Removes every key in the user file, including the id, token and stored UserInfo, so
        // getUserInfo then returns UserInfo.EMPTY. The system file is untouched.
        mUserPref.edit().clear().apply();

    }
}
