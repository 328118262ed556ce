/*
 * Signs in with 13800000001 and opens the Mine tab before each test, then reaches a user page
 * either through the signed-in user's own page or through the first followed user's page. The
 * tests cover page contents, following, blocking, reporting and where the page's buttons lead.
 * Relation changes are read back from the page's relation and follow texts, and two tests change
 * the backend's data first to reach an error state or an empty page.
 */
package com.galneria.app.ui.mine;

import com.galneria.app.AppTestCase;
import com.galneria.app.ui.activities.FollowsFansActivity;
import com.galneria.app.ui.activities.personal.PersonalStatusesActivity;
import com.galneria.app.ui.activities.personal.ProfileEditorActivity;
import com.galneria.app.ui.activities.post.GalleryActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** PersonalPageActivity, signed in as 小鹿 (follows Momo; 阿杰 is her fan). */
public class PersonalPageTest extends AppTestCase {

    @Before
    public void signInAsXiaolu() {
        signIn("13800000001", "123456");
        app.tap("tab_mime");
    }

    private void openMomo() {
        app.tap("follows_bar");
        // Row 0 of the follows list opens the page of the first user followed.
        app.tapItem("rv_users", 0);
    }

    @Test // J77
    public void otherUsersPageShowsInfoAndVerifyMarks() {
        openMomo();
        assertEquals("Momo", app.text("tv_nick"));
        assertEquals("摄影师推荐", app.text("tv_verify_source"));
        assertEquals("QQ已认证", app.text("tv_qq_cert"));
        assertEquals("摄影师", app.text("tv_job"));
        // The relation text is worded for a user already followed.
        assertEquals("已经关注她了哦", app.text("tv_relation_status"));
    }

    @Test // J77: a page that cannot be loaded says so
    public void pageOfAGoneUserShowsAMessage() {
        app.tap("follows_bar");
        // Removing index 2 deletes the third seeded user while the follows list is still loaded,
        // so the row stays but loading the page fails.
        server.backend.data.users.remove(2); // Momo (u3) is gone on the server
        app.tapItem("rv_users", 0);
        assertTrue(app.toasts().contains("加载失败，请稍后重试"));
    }

    @Test // J78, J79: follow a fan, find each other in the lists, then unfollow
    public void followShowsInListsThenUnfollow() {
        app.tap("my_page_bar");
        app.tap("btn_fans");
        // Row 0 of the fans list is a fan not yet followed back, so the button offers to follow.
        app.tapItem("rv_users", 0);
        assertEquals("关注他", app.text("tv_follow_text"));
        app.tap("btn_follow");
        assertEquals("已经关注他了哦", app.text("tv_relation_status"));
        app.tap("btn_fans");
        // After following, the fan's own fans list contains the signed-in user's nick.
        assertTrue(app.screen().contains("小鹿"));
        app.back();
        app.tap("action_view");
        // The page's action menu holds the unfollow choice, which brings back the follow offer.
        app.tap("tv_un_follow");
        assertEquals("关注他", app.text("tv_follow_text"));
    }

    @Test // J80
    public void blockThenUnblock() {
        openMomo();
        app.tap("action_view");
        app.tap("拉黑");
        assertEquals("已拉黑", app.text("tv_relation_status"));
        app.tap("action_view");
        app.tap("取消拉黑");
        // After block and unblock the page offers to follow again, so the earlier follow does not
        // return.
        assertEquals("关注她", app.text("tv_follow_text"));
    }

    @Test // J81: a second report is refused
    public void reportOnceOnly() {
        openMomo();
        app.tap("action_view");
        app.tap("tv_report");
        assertTrue(app.screen().contains("已举报成功"));
        app.back();
        app.tap("action_view");
        app.tap("tv_report");
        // The first report is accepted on its own screen; the server remembers it and refuses the
        // second.
        assertTrue(app.toasts().contains("你已经举报过了"));
    }

    @Test // J82
    public void fansButtonListsFans() {
        app.tap("my_page_bar");
        app.tap("btn_fans");
        assertEquals(FollowsFansActivity.class, app.top().getClass());
        assertEquals("阿杰", app.text("tv_nick"));
    }

    @Test // J83
    public void thumbnailOpensStatuses() {
        app.tap("my_page_bar");
        app.tapItem("rv_status", 0);
        assertEquals(PersonalStatusesActivity.class, app.top().getClass());
    }

    @Test // J84
    public void avatarShowsLargeAvatar() {
        app.tap("my_page_bar");
        app.tap("avatar_view");
        assertTrue(app.screen().contains("iv_big_avatar"));
        app.back();
        // Going back closes the large avatar so its view leaves the screen dump.
        assertTrue(!app.screen().contains("iv_big_avatar"));
    }

    @Test // J85
    public void editButtonOpensProfileEditor() {
        app.tap("my_page_bar");
        app.tap("btn_edit");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
    }

    @Test // J86
    public void emptyOwnPageOffersFirstPost() {
        // Clearing every status on the server empties the signed-in user's page, which then offers
        // the first-post button.
        server.backend.data.statuses.clear(); // a user who has not posted yet
        app.tap("my_page_bar");
        app.tap("btn_post_status");
        assertEquals(GalleryActivity.class, app.top().getClass());
    }
}
