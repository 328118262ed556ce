package com.galneria.app.ui.post;

import com.galneria.app.ui.activities.post.PostAtActivity;
import com.galneria.app.ui.activities.post.PostTextActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The text-only composer, reached from the gallery. */
public class PostTextTest extends PostTestCase {

    @Test // J122 (J73's way to a text post)
    public void postButtonFollowsTheTextAndPublishes() {
        openGallery(JIE);
        app.tap("btn_text");
        assertEquals(PostTextActivity.class, app.top().getClass());
        assertFalse(app.find("btn_post").isEnabled());
        app.type("edit_text_view", "今天跑了十公里");
        app.type("edit_text_view", "");
        assertFalse(app.find("btn_post").isEnabled());
        app.type("edit_text_view", "今天跑了十公里");
        assertEquals("7/150", app.text("tv_counter"));
        publish("btn_post");

        assertTrue(app.toasts().contains("上传成功！"));
        app.tap("tab_moment");
        app.tap("tab_timeline");
        assertTrue(app.screen().contains("今天跑了十公里"));
    }

    @Test // J123: the mention screen opens, and its choice is not read back (started without a request code)
    public void mentionScreenOpensAndReturns() {
        openGallery(JIE);
        app.tap("btn_text");
        app.tap("btn_at");
        assertEquals(PostAtActivity.class, app.top().getClass());
        app.tap("Momo");
        app.tap("btn_confirm");
        assertEquals(PostTextActivity.class, app.top().getClass());
    }
}
