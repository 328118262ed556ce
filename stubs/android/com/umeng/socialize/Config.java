package com.umeng.socialize;

/**
 * Stand-in for the UMeng social SDK's settings (no UMeng social SDK is served): holds the Weibo
 * redirect URL the app sets; the sign-in stand-in (UMShareAPI) never calls out, so nothing reads it.
 */
public class Config {
    public static String REDIRECT_URL;
}
