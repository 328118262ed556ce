package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's platform names (no UMeng social SDK is served): the
 * platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
