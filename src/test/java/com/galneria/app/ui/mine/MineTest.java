/*
 * Signs in as a seeded user, opens the Mine tab, then checks the header values the server supplies
 * and where each entry leads. Phone 13800000001 is used where the tests need a hot user with a
 * balance of 500, and 13800000002 where the hot-certification banner must appear, so the tests
 * depend on that seeded data. Most tests check the activity on top after one tap, plus a text on
 * the new screen where it has one.
 */
package com.galneria.app.ui.mine;

import com.galneria.app.AppTestCase;
import com.galneria.app.ui.activities.FeedActivity;
import com.galneria.app.ui.activities.FeedbackActivity;
import com.galneria.app.ui.activities.FollowsFansActivity;
import com.galneria.app.ui.activities.HotCertActivity;
import com.galneria.app.ui.activities.WalletActivity;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;
import com.galneria.app.ui.activities.personal.SettingsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab (MyFragment): its header, the hot-certification banner and its entries. */
public class MineTest extends AppTestCase {

    /**
     * Both seeded phones take the same password, 123456, in every test here.
     */
    private void openMine(String phone, String password) {
        signIn(phone, password);
        app.tap("tab_mime");
    }

    @Test // J63
    public void headerShowsMyNickAndBalanceFromServer() {
        openMine("13800000001", "123456");
        assertEquals("小鹿", app.text("title_view"));
        assertEquals("500", app.text("tv_account_balance"));
        assertTrue(app.find("btn_post_status").isEnabled());
    }

    @Test // J64
    public void hotCertBannerOpensRulesAndCloses() {
        openMine("13800000002", "123456");
        app.tap("iv_hot_cert");
        assertEquals(HotCertActivity.class, app.top().getClass());
        // Going back returns to the tab with the banner still shown, so its close button can then
        // be tapped.
        app.back();
        app.tap("iv_hot_cert_close");
        // The screen dump lists view ids, so the id missing from it shows the banner is gone.
        assertFalse(app.screen().contains("iv_hot_cert"));
    }

    @Test // J64: a hot user is not offered the certification
    public void hotUserSeesNoBanner() {
        openMine("13800000001", "123456");
        // A hot user's tab has no banner container at all, not just a hidden image.
        assertFalse(app.screen().contains("view_hot_cert"));
    }

    @Test // J65
    public void titleActionOpensSettings() {
        openMine("13800000001", "123456");
        app.tap("action_view");
        assertEquals(SettingsActivity.class, app.top().getClass());
    }

    @Test // J66
    public void myPageBarOpensMyPage() {
        openMine("13800000001", "123456");
        app.tap("my_page_bar");
        assertEquals(PersonalPageActivity.class, app.top().getClass());
        assertEquals("小鹿", app.text("tv_nick"));
        assertTrue(app.screen().contains("编辑资料"));
    }

    @Test // J67
    public void balanceOpensWallet() {
        openMine("13800000001", "123456");
        app.tap("btn_balance");
        assertEquals(WalletActivity.class, app.top().getClass());
        // The wallet shows the same balance as the header, 500.
        assertEquals("500", app.text("tv_balance"));
    }

    @Test // J68
    public void purchasedBarListsBoughtStatuses() {
        openMine("13800000001", "123456");
        app.tap("purchased_bar");
        assertEquals(FeedActivity.class, app.top().getClass());
    }

    @Test // J69
    public void likesBarListsLikedStatuses() {
        openMine("13800000001", "123456");
        app.tap("likes_bar");
        assertEquals(FeedActivity.class, app.top().getClass());
        // The likes list holds a status by the followed user Momo.
        assertTrue(app.screen(), app.screen().contains("Momo"));
    }

    @Test // J70
    public void followsBarListsMyFollows() {
        openMine("13800000001", "123456");
        app.tap("follows_bar");
        assertEquals(FollowsFansActivity.class, app.top().getClass());
        assertEquals("我的关注", app.text("title_view"));
        // tv_nick is read from the first row, the only user followed.
        assertEquals("Momo", app.text("tv_nick"));
    }

    @Test // J71
    public void feedbackBarOpensFeedback() {
        openMine("13800000001", "123456");
        app.tap("feedback_bar");
        assertEquals(FeedbackActivity.class, app.top().getClass());
    }
}
