/*
 * Event naming what should refresh. The two constants hold fully qualified fragment class names to
 * use as refreshId.
 */
package com.galneria.app.data.event;

import com.galneria.app.ui.fragments.MessageFragment;
import com.galneria.app.ui.fragments.MyFragment;

public class AutoRefreshEvent {

    public String refreshId;

    public static final String MY_FRAGMENT = MyFragment.class.getName();
    public static final String MESSAGE_FRAGMENT = MessageFragment.class.getName();

    public AutoRefreshEvent(String refreshId) {
        this.refreshId = refreshId;
    }
}
