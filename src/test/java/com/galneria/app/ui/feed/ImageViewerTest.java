/*
 * Checks `ImageViewerActivity` opened from a timeline thumbnail. It covers paging through a
 * status's images, with the pay overlay shown only on paid ones. It also covers liking there, and
 * deleting or reporting from the viewer's menu. Each test opens the timeline through
 * `FeedTestCase` and taps a thumbnail of a given row.
 */
package com.galneria.app.ui.feed;

import android.support.v4.view.ViewPager;

import com.galneria.app.MainActivity;
import com.galneria.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ImageViewerActivity: a status's images, opened from the timeline. */
public class ImageViewerTest extends FeedTestCase {

    @Test // J50
    public void pagesThroughImagesWithThePayOverlayOnPaidOnes() {
        openTimeline(AJIE);
        app.tapItem("rv_status", 1, "图片3"); // 小鹿's 新的一组写真: 20 coins, its last two images paid
        assertEquals("3/3", app.text("tv_indicator"));
        assertEquals("20棒棒糖", app.text("btn_pay"));
        ((ViewPager) app.find("view_pager")).setCurrentItem(0);
        app.waitFor(1000);
        assertEquals("1/3", app.text("tv_indicator"));
        // The first image is free, so it shows no pay button.
        assertFalse(app.screen().contains("#btn_pay"));
    }

    @Test // J51
    public void likeAndUnlikeInTheViewer() {
        openTimeline(AJIE);
        app.tapItem("rv_status", 1, "图片1");
        app.tap("iv_like_icon");
        assertEquals("1", app.text("tv_like_count"));
        app.tap("iv_like_icon");
        assertEquals("0", app.text("tv_like_count"));
    }

    @Test // J52
    public void deletingOwnStatusFromTheViewerClosesItAndDropsTheRow() {
        openTimeline(XIAOLU);
        app.tapItem("rv_status", 1, "图片1");
        // The viewer's menu offers delete only for the signed-in user's own status.
        app.tap("action_view");
        app.tap("tv_delete");
        app.tap("确定");
        // Deleting closes the viewer and returns to the home screen.
        assertEquals(MainActivity.class, app.top().getClass());
        // Row 1 held 新的一组写真; once it is gone, 日系胶片 moves up.
        assertEquals("日系胶片", text(row(1), R.id.tv_text));
    }

    @Test // J52: report branch
    public void reportingFromTheViewerConfirmsOnceThenSaysAlreadyReported() {
        openTimeline(AJIE);
        app.tapItem("rv_status", 2, "图片1");
        app.tap("action_view");
        assertFalse(app.screen().contains("#tv_delete"));
        app.tap("tv_report");
        assertTrue(app.screen().contains("已举报成功"));
        app.tap("btn_ok");
        // The menu is reopened to report again.
        app.tap("action_view");
        app.tap("tv_report");
        assertTrue(app.toasts().contains("你已经举报过了"));
    }
}
