/*
 * Checks the Discover tab on the home screen: the hot users the server sends, the tag filter, the
 * rolling banner and where its taps lead. Most tests either press back to leave the login screen a
 * logged-out launch opens, or sign in first. `tapBanner` finds the page now on screen and clicks
 * it, so a banner that has rolled is tapped at its new page.
 */
package com.galneria.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galneria.app.AppTestCase;
import com.galneria.app.ui.activities.FeedActivity;
import com.galneria.app.ui.activities.login.LoginActivity;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DiscoverTest extends AppTestCase {

    /** Taps the banner page on screen. */
    private void tapBanner() {
        // The pager is the first child of the view found as "view_pager", not that view itself.
        ViewPager pager = (ViewPager) ((ViewGroup) app.find("view_pager")).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the one whose left edge sits at the pager's scroll position;
            // pages beside it are laid out but scrolled away.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
        app.settle();
    }

    @Test // J31
    public void showsHotUsersFromServer() {
        // A logged-out launch opens login over the home screen, so back shows Discover without
        // signing in.
        app.back();
        String screen = app.screen();
        assertTrue(screen, screen.contains("小鹿") && screen.contains("Momo") && screen.contains("5分钟前在线"));
        assertFalse(screen, screen.contains("阿杰"));
    }

    @Test // J32
    public void tagFilterShowsOnlyUsersWithThatTag() {
        app.back();
        app.tap("btn_filter");
        // Item 4 of the filter list is a tag 小鹿 lacks and Momo has, as the assertions below show.
        app.tapItem("list_view", 4);
        app.tap("btn_ok");
        assertFalse(app.screen(), app.screen().contains("小鹿"));
        assertTrue(app.screen(), app.screen().contains("Momo"));
    }

    @Test // J33; the banner rolls to its next page by itself
    public void bannerRollsAndItsTapFollowsTheJump() {
        signIn("13800000001", "123456");
        // Waiting five seconds lets the banner roll off its first page before the tap.
        app.waitFor(5000);
        tapBanner();
        assertEquals(PersonalPageActivity.class, app.top().getClass());
        assertTrue(app.screen(), app.screen().contains("Momo"));
    }

    @Test // J34
    public void exclusiveBannerOpensItsStatus() {
        signIn("13800000001", "123456");
        app.tap("banner_image_view");
        assertEquals(FeedActivity.class, app.top().getClass());
        assertTrue(app.screen(), app.screen().contains("日系胶片"));
    }

    @Test // J35
    public void hotUserOpensPersonalPageAfterLogin() {
        app.back();
        app.tapItem("rv_hot_users", 1);
        // Logged out, a hot-user tap opens login instead of the user's page.
        assertEquals(LoginActivity.class, app.top().getClass());
        signIn("13800000001", "123456");
        app.tapItem("rv_hot_users", 2);
        assertEquals(PersonalPageActivity.class, app.top().getClass());
        assertTrue(app.screen(), app.screen().contains("Momo"));
    }
}
