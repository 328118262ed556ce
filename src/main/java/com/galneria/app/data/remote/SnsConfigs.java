/*
 * Holds app IDs, secrets, keys and a callback redirect URL as string constants, grouped by the WX,
 * WB and QQ prefixes; the private constructor prevents instances.
 */
package com.galneria.app.data.remote;

public class SnsConfigs {
    private SnsConfigs() {
    }

    public final static String WX_ID = "WX_APP_ID_PLACEHOLDER";
    public final static String WX_SECRET = "WX_SECRET_PLACEHOLDER";

    public final static String WB_ID = "WB_APP_ID_PLACEHOLDER";
    public final static String WB_SECRET = "WB_SECRET_PLACEHOLDER";
    public final static String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    public final static String QQ_ID="QQ_APP_ID_PLACEHOLDER";
    public final static String QQ_KEY="QQ_APP_KEY_PLACEHOLDER";
}
