/*
 * Event asking the home screen to switch tabs; tab holds one of the TAB_ indexes, 0 to 3.
 */
package com.galneria.app.data.event;

public class ChangeHomeTabEvent {

    public static final int TAB_DISCOVER = 0;
    public static final int TAB_MOMENT   = 1;
    public static final int TAB_MESSAGE  = 2;
    public static final int TAB_MIME     = 3;
    public int tab;

    public ChangeHomeTabEvent(int tab) {
        this.tab = tab;
    }
}
