/*
 * Event reporting changed data on the page named by pageId. type is STATUS_DATA or USER_INFO_DATA,
 * and extra carries details in a Bundle; toString prints all three fields.
 */
package com.galneria.app.data.event;

import android.os.Bundle;

public class DataChangeEvent {

    public static final int STATUS_DATA = 1;
    public static final int USER_INFO_DATA = 2;

    public String pageId;
    public int type;
    public Bundle extra;

    public DataChangeEvent(String pageId, int type, Bundle extra) {
        this.pageId = pageId;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "DataChangeEvent{" +
                "pageId='" + pageId + '\'' +
                ", type=" + type +
                ", extra=" + extra +
                '}';
    }
}
