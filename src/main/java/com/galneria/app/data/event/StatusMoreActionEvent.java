/*
 * Event for an action on a status: one of the share codes, REPORT or DELETE, tied to pageId, with
 * details in extra.
 */
package com.galneria.app.data.event;

import android.os.Bundle;

public class StatusMoreActionEvent {

    public static final int SHARE_WECHAT = 1;

    public static final int SHARE_WECHAT_MOMENT = 2;

    public static final int SHARE_WEIBO = 3;

    public static final int REPORT = 4;

    public static final int DELETE = 5;


    public String pageId;
    public int action;
    public Bundle extra;

    public StatusMoreActionEvent(String pageId, int action, Bundle extra) {
        this.pageId = pageId;
        this.action = action;
        this.extra = extra;
    }
}
