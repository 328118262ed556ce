/*
 * Checks that feedback can be sent only with non-empty text, that the counter shows the text
 * length against 150, and that the text reaches the backend under the user who is signed in.
 */
package com.galneria.app.ui.mine;

import com.galneria.app.AppTestCase;
import com.galneria.app.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** FeedbackActivity, opened from the Mine tab. */
public class FeedbackTest extends AppTestCase {

    @Test // J100: send stays disabled while the text is empty; the counter follows the text
    public void feedbackIsSentOnlyWithText() {
        signIn("13800000001", "123456");
        app.tap("tab_mime");
        app.tap("feedback_bar");
        assertFalse(app.find("action_view").isEnabled());
        app.type("et_feedback", "希望能加夜间模式");
        // Eight characters against a limit of 150; the counter counts characters, not bytes.
        assertEquals("8/150", app.text("tv_counter"));
        app.type("et_feedback", "");
        assertFalse(app.find("action_view").isEnabled());
        app.type("et_feedback", "希望能加夜间模式");
        app.tap("action_view");
        assertTrue(app.toasts().contains("提交反馈成功！"));
        assertEquals(MainActivity.class, app.top().getClass());
        // The backend records each feedback as "<user id>: <text>"; u1 is the user signed in with
        // 13800000001.
        assertEquals("[u1: 希望能加夜间模式]", server.backend.feedbacks.toString());
    }
}
