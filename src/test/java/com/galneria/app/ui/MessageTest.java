/*
 * Drives the Messages tab: its group rows with their latest text and unread badge, the
 * notification list each group opens, and where a message leads. Setup goes straight to the server
 * through `DataManager` as the signed-in user. `followedByMomo` signs in as Momo, makes the
 * follows, signs out and signs in as 小鹿. `boughtAndOpened` then buys as 小鹿. `unreadCount` reads a
 * group row's badge, giving "" when it is hidden.
 */
package com.galneria.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galneria.app.AppTestCase;
import com.galneria.app.R;
import com.galneria.app.data.DataManager;
import com.galneria.app.ui.activities.FeedActivity;
import com.galneria.app.ui.activities.FollowsFansActivity;
import com.galneria.app.ui.activities.NotificationActivity;
import com.galneria.app.ui.activities.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Messages tab, the notification lists and the web page a message links to. */
public class MessageTest extends AppTestCase {

    /**
     * The app's own `DataManager`, so calls act for whoever is signed in.
     */
    private DataManager server() {
        return DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Momo follows 小鹿 (as often as asked), then 小鹿 signs in. */
    private void followedByMomo(int times) {
        // Signing in as Momo first makes the follow calls below come from Momo.
        signIn("13800000003", "654321");
        // Each round adds a follow and takes it back, leaving one more follow notice for 小鹿. With
        // 20 rounds plus the final follow there are 21 notices.
        for (int i = 0; i < times; i++) {
            server().follow("u1").toBlocking().first();
            server().unFollow("u1").toBlocking().first();
        }
        server().follow("u1").toBlocking().first();
        // Signs Momo out through the Mine tab's settings before 小鹿 signs in.
        app.tap("tab_mime");
        app.tap("action_view");
        app.tap("btn_login_out");
        signIn("13800000001", "123456");
    }

    /** 小鹿 buys Momo's paid status "日系胶片" (s3, 30 coins), then opens Messages. */
    private void boughtAndOpened() {
        // This runs as 小鹿, who is signed in by then, and it blocks until the purchase completes.
        server().buyStatus("s3", null).toBlocking().first();
        // Tapping the tab, even when it is already open, reloads the groups so the new order
        // notice shows.
        app.tap("tab_message");
    }

    private String unreadCount(int group) {
        RecyclerView list = (RecyclerView) app.find("rv_message_group");
        // `findViewHolderForAdapterPosition` returns a holder only for a row that is laid out; the
        // group rows are near the top.
        TextView count = (TextView) list.findViewHolderForAdapterPosition(group).itemView
                .findViewById(R.id.tv_unread_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test // J57: loaded when the tab opens, again each time it opens
    public void groupsShowLatestTextsAndUnreadCounts() {
        followedByMomo(0);
        app.tap("tab_message");
        assertTrue(app.screen().contains("Momo 关注了你"));
        // Group 2 holds social notices and group 1 order notices.
        assertEquals("1", unreadCount(2));
        assertEquals("", unreadCount(1));
        // Opening the tab a second time reloads it, so the purchase shows without restarting.
        boughtAndOpened();
        assertTrue(app.screen().contains("你购买了 Momo 的状态，花费 30 棒棒糖"));
        assertEquals("1", unreadCount(1));
    }

    @Test // J58, J60
    public void groupOpensItsListAndClearsItsCount() {
        followedByMomo(0);
        boughtAndOpened();
        app.tap("订单通知");
        assertEquals(NotificationActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("你购买了 Momo 的状态，花费 30 棒棒糖"));
        app.back();
        // Back on the tab, the order group's badge is hidden once its list has been opened.
        assertEquals("", unreadCount(1));
    }

    @Test // J60: the next page comes on scrolling to the end
    public void listLoadsMoreAtItsEnd() {
        followedByMomo(20);
        app.tap("tab_message");
        app.tap("社交提醒");
        RecyclerView list = (RecyclerView) app.find("rv_notification");
        // One extra row before and one after the messages: the first page holds 20 of the 21
        // follow notices.
        assertEquals(1 + 20 + 1, list.getAdapter().getItemCount());
        app.scrollToEnd("rv_notification");
        // Reaching the end loads the 21st notice.
        assertEquals(1 + 21 + 1, list.getAdapter().getItemCount());
        app.scrollToEnd("rv_notification");
        // With every notice loaded, a further scroll leaves no loading text behind.
        assertFalse(app.screen().contains("加载中…"));
    }

    @Test // J61
    public void fansRowOpensMyFans() {
        followedByMomo(0);
        app.tap("tab_message");
        app.tap("社交提醒");
        app.tap("你有 2 位粉丝");
        assertEquals(FollowsFansActivity.class, app.top().getClass());
        app.back();
        // After the fans list has been viewed, the row is gone.
        assertFalse(app.screen().contains("你有 2 位粉丝"));
    }

    @Test // J61: Momo has two fans and no social messages
    public void fansRowShowsOnceWithoutMessages() {
        signIn("13800000003", "654321");
        app.tap("tab_message");
        app.tap("社交提醒");
        RecyclerView list = (RecyclerView) app.find("rv_notification");
        // Splitting with limit -1 keeps empty trailing pieces, so the count of pieces less one is
        // the number of times the text appears. Here it must appear exactly once.
        assertEquals(app.screen(), 1, app.screen().split("你有 2 位粉丝", -1).length - 1);
        assertEquals(1 + 1, list.getAdapter().getItemCount());
    }

    @Test // J62
    public void messageLinkOpensItsStatus() {
        followedByMomo(0);
        boughtAndOpened();
        app.tap("订单通知");
        app.tap("你购买了 Momo 的状态，花费 30 棒棒糖");
        assertEquals(FeedActivity.class, app.top().getClass());
        assertTrue(app.screen(), app.screen().contains("日系胶片"));
    }

    @Test // J62 to a web page, J117
    public void welcomeMessageOpensItsWebPage() {
        // WeChat sign-up makes a new account, whose system group holds the welcome notice.
        app.tap("wechat_login_view");
        app.tap("btn_sign_up");
        app.tap("tab_message");
        app.tap("系统通知");
        app.tap("欢迎加入！完善资料，发布你的第一条状态吧。");
        assertEquals(WebViewActivity.class, app.top().getClass());
        WebView page = (WebView) app.find("webView");
        // The page is a file served by the local test server.
        assertEquals("http://localhost:8866/files/welcome.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(app.find("title_bar").isShown());
    }

    @Test
    public void emptyGroupShowsTheEmptyView() {
        // 小鹿 has no system notices, so the group opens on its empty view.
        signIn("13800000001", "123456");
        app.tap("tab_message");
        app.tap("系统通知");
        assertTrue(app.screen().contains("暂无内容"));
    }
}
