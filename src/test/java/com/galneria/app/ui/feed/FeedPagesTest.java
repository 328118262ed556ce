/*
 * Checks screens that show one feed on its own. From Mine, the liked and purchased lists open in
 * `FeedActivity`. A user's statuses open in `PersonalStatusesActivity`, reached from their page or
 * from Mine, and titled by whose they are. Rows are read through the `FeedTestCase` helpers, which
 * leave out the loading row.
 */
package com.galneria.app.ui.feed;

import com.galneria.app.R;
import com.galneria.app.ui.activities.FeedActivity;
import com.galneria.app.ui.activities.personal.PersonalStatusesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens that show one feed alone: FeedActivity and PersonalStatusesActivity. */
public class FeedPagesTest extends FeedTestCase {

    @Test // J48
    public void mineOpensLikedAndPurchasedFeeds() {
        signIn(AJIE, "123456");
        app.tap("tab_mime");
        app.tap("likes_bar");
        assertEquals(FeedActivity.class, app.top().getClass());
        assertEquals("点赞记录", app.text("title_view"));
        // 阿杰 has liked exactly one status.
        assertEquals(1, count());
        assertEquals("周末的海边", text(row(0), R.id.tv_text));
        app.back();
        app.tap("purchased_bar");
        assertEquals("已购图集", app.text("title_view"));
        // Nothing purchased, so the empty view shows.
        assertTrue(app.screen().contains("暂无内容"));
    }

    @Test // J49, J47
    public void aUsersStatusesAreTitledByWhoseTheyAre() {
        openTimeline(AJIE);
        // The avatar in row 0 opens 小鹿's page, whose row 0 opens her statuses.
        app.tapItem("rv_status", 0, "drawee_avatar"); // 小鹿
        app.tapItem("rv_status", 0);
        assertEquals(PersonalStatusesActivity.class, app.top().getClass());
        assertEquals("她的状态", app.text("title_view"));
        assertEquals(2, count());
        app.back();
        // Two backs return to the home screen to open Mine.
        app.back();
        app.tap("tab_mime");
        app.tap("my_page_bar");
        app.tapItem("rv_status", 0);
        assertEquals("我的状态", app.text("title_view"));
        assertEquals("跑步打卡", text(row(0), R.id.tv_text));
    }
}
