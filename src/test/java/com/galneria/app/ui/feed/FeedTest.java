/*
 * Drives the Moment tab's status list: followed users' statuses, then the timeline of everyone.
 * Further checks cover paging, likes that survive a relaunch, the viewer, video, avatar and @
 * links, report and delete. Most tests start with `openTimeline`, which signs in and waits on the
 * timeline page. Rows are fetched with `row`, which scrolls first so the holder exists. Positions
 * refer to the server's statuses in timeline order, and the comments name the status each one
 * holds.
 */
package com.galneria.app.ui.feed;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.galneria.app.AppDriver;
import com.galneria.app.R;
import com.galneria.app.ui.activities.ImageViewerActivity;
import com.galneria.app.ui.activities.LauncherActivity;
import com.galneria.app.ui.activities.PlayVideoActivity;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Moment tab and the status list (FeedFragment) it shows. */
public class FeedTest extends FeedTestCase {

    @Test // J36
    public void momentShowsFollowedUsersThenEveryonesTimeline() {
        signIn(AJIE, "123456");
        app.tap("tab_moment");
        assertEquals(5, count()); // 小鹿's and Momo's statuses, not his own
        app.tap("最新");
        app.waitFor(1000);
        assertEquals(20, count()); // a first page of everyone's 22
        // The tab indicator has slid one full width to sit under the second tab, within a pixel.
        assertEquals(app.find("view_indicator").getWidth(), app.find("view_indicator").getTranslationX(), 1);
    }

    @Test // J37: the first page shows the server's statuses; one the server has none for, the empty view
    public void firstPageShowsStatusesOrTheEmptyView() {
        // A phone typed with its +86 prefix signs in the same as one without it.
        signIn("+8613800000003", "654321");
        app.tap("tab_moment");
        assertTrue(app.screen(), app.screen().contains("暂无内容")); // Momo follows nobody
        app.tap("最新");
        app.waitFor(1000);
        View first = row(0);
        assertEquals("小鹿", text(first, R.id.tv_nick));
        assertEquals("周末的海边", text(first, R.id.tv_text));
        assertEquals("1", text(first, R.id.tv_like_count));
        assertEquals("12次浏览", text(first, R.id.tv_view_count));
    }

    @Test // J38
    public void scrollingToTheEndLoadsTheNextPageThenSaysNoMore() {
        openTimeline(AJIE);
        // The first scroll brings the second page, for 22 in all.
        app.scrollToEnd("rv_status");
        assertEquals(22, count());
        // With every status loaded, a further scroll adds nothing and shows the no-more toast.
        app.scrollToEnd("rv_status");
        assertEquals(22, count());
        assertTrue(app.toasts().contains("没有更多数据了"));
    }

    @Test // J39
    public void likeShowsAndSurvivesReloadAndUnlikeUndoesIt() {
        openTimeline(AJIE);
        app.tapItem("rv_status", 1, "like_container"); // 小鹿's 新的一组写真
        assertEquals("1", text(row(1), R.id.tv_like_count));
        // Closes and relaunches to prove the like was stored on the server, not just drawn.
        app.close();
        app = AppDriver.launch();
        // After the splash, 阿杰 is still signed in, so no login is needed.
        app.waitFor(LauncherActivity.SPLASH_TIME);
        app.tap("tab_moment");
        app.tap("最新");
        app.waitFor(1000);
        assertEquals("1", text(row(1), R.id.tv_like_count));
        app.tapItem("rv_status", 1, "like_container");
        assertEquals("0", text(row(1), R.id.tv_like_count));
    }

    @Test // J40
    public void tappingAThumbnailOpensTheViewerAtThatImage() {
        openTimeline(AJIE);
        app.tapItem("rv_status", 1, "图片3");
        assertEquals(ImageViewerActivity.class, app.top().getClass());
        assertEquals("3/3", app.text("tv_indicator"));
    }

    @Test // J41
    public void aVideoStatusPlaysItsVideo() {
        openTimeline(AJIE);
        app.tapItem("rv_status", 5, "tv_video"); // the video status of 微信用户
        assertEquals(PlayVideoActivity.class, app.top().getClass());
        VideoView video = (VideoView) app.find("video_view");
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/files/video1.mp4"));
    }

    @Test // J42
    public void avatarAndAtMentionOpenThoseUsersPages() {
        openTimeline(AJIE);
        app.tapItem("rv_status", 2, "drawee_avatar"); // Momo's 日系胶片
        assertEquals(PersonalPageActivity.class, app.top().getClass());
        // The page opened is told whose it is through the "userId" extra.
        assertEquals("u3", app.top().getIntent().getStringExtra("userId"));
        app.back();
        TextView ats = (TextView) row(5).findViewById(R.id.tv_ats);
        assertEquals("@小鹿", ats.getText().toString());
        ((Spannable) ats.getText()).getSpans(0, ats.length(), ClickableSpan.class)[0].onClick(ats);
        app.settle();
        // The @ mention opens 小鹿's page.
        assertEquals("u1", app.top().getIntent().getStringExtra("userId"));
    }

    @Test // J43
    public void reportingAStatusConfirmsOnceThenSaysAlreadyReported() {
        openTimeline(AJIE);
        app.tapItem("rv_status", 2, "btn_more");
        assertFalse(app.screen().contains("#tv_delete")); // not his status
        app.tap("tv_report");
        // The first report shows a confirmation dialog.
        assertTrue(app.screen().contains("已举报成功"));
        app.tap("btn_ok");
        app.tapItem("rv_status", 2, "btn_more");
        app.tap("tv_report");
        // A second report of the same status gives a toast instead.
        assertTrue(app.toasts().contains("你已经举报过了"));
    }

    @Test // J44
    public void deletingOwnStatusAsksThenRemovesIt() {
        openTimeline(XIAOLU);
        app.tapItem("rv_status", 0, "btn_more"); // her 周末的海边
        app.tap("tv_delete");
        assertTrue(app.screen().contains("确定删除该条状态吗？"));
        app.tap("确定");
        assertTrue(app.toasts().contains("删除成功！"));
        // 20 rows loaded before the deletion leave 19, and the next status moves up to row 0.
        assertEquals(19, count());
        assertEquals("新的一组写真", text(row(0), R.id.tv_text));
    }

    @Test // J46
    public void changesMadeInTheViewerShowInTheList() {
        openTimeline(AJIE);
        // Opening the viewer counts a view, which is why the list shows 41 views on return.
        app.tapItem("rv_status", 1, "图片1");
        app.tap("iv_like_icon");
        app.back();
        assertEquals("1", text(row(1), R.id.tv_like_count));
        assertEquals("41次浏览", text(row(1), R.id.tv_view_count));
    }
}
