package com.umeng.socialize;

/**
 * Stand-in for the UMeng social SDK's platform keys (no UMeng social SDK is served). The sign-in
 * stand-in (UMShareAPI) talks to no platform, so the keys are accepted and not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
