package com.galneria.app.data.remote;

import com.galneria.app.data.local.PreferencesHelper;
import com.galneria.app.utils.EncoderHandler;

public class APIHelper {

    /**
     * The x-auth-token: "t.sha1hex(authKey + t)", where t is the server time in milliseconds, i.e.
     * the local time plus the offset stored from systemInfo. Before systemInfo has answered, the
     * key is empty and the offset 0.
     */
    public static String getAuthorisedToken(PreferencesHelper preferencesHelper) {
        long time = System.currentTimeMillis() + preferencesHelper.getTimeDiff();
        return time + "." + EncoderHandler.SHA1(preferencesHelper.getAuthKey() + time);
    }
}
