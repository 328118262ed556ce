/*
 * Event carrying one buy or charge step, given as one of the ACTION_ codes, with extra values in a
 * Bundle.
 */
package com.galneria.app.data.event;

import android.os.Bundle;

public class BuyStatusEvent {

    public static final int ACTION_SHOW_BUY_DIALOG = 1;
    public static final int ACTION_BUY = 2;
    public static final int ACTION_SHOW_CHARGE_LIST_DIALOG = 3;
    public static final int ACTION_SHOW_CHARGE_DIALOG = 4;
    public int action;
    public Bundle extra;

    public BuyStatusEvent(int action, Bundle extra) {
        this.action = action;
        this.extra = extra;
    }
}
