package com.galneria.app.ui.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galneria.app.AppTestCase;

import java.lang.reflect.Field;

/** Signs in, opens the Moment tab and reads its status rows. */
abstract class FeedTestCase extends AppTestCase {

    static final String AJIE = "+8613800000002", XIAOLU = "+8613800000001";

    /** Signs in (password 123456) and opens the Moment tab on its timeline page. */
    void openTimeline(String phone) {
        signIn(phone, "123456");
        app.tap("tab_moment");
        app.tap("最新");
        app.waitFor(1000);
    }

    RecyclerView list() {
        return (RecyclerView) app.find("rv_status");
    }

    /** Statuses listed, less the loading row. */
    int count() {
        return list().getAdapter().getItemCount() - 1;
    }

    View row(int position) {
        RecyclerView list = list();
        list.scrollToPosition(position);
        app.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A field of the server's state, e.g. a user's coin. */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
