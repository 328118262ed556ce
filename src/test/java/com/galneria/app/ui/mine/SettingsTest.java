/*
 * Opens settings from the Mine tab as 13800000001 and checks the bound phone, the version, where
 * each bar leads and that logging out returns to the login screen with the account state cleared.
 */
package com.galneria.app.ui.mine;

import android.webkit.WebView;

import com.galneria.app.AppTestCase;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.ui.activities.AboutActivity;
import com.galneria.app.ui.activities.BindPhoneActivity;
import com.galneria.app.ui.activities.InstructionActivity;
import com.galneria.app.ui.activities.login.LoginActivity;
import com.galneria.app.ui.activities.personal.ProfileEditorActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** SettingsActivity, opened from the Mine tab's title action. */
public class SettingsTest extends AppTestCase {

    @Before
    public void openSettings() {
        signIn("13800000001", "123456");
        app.tap("tab_mime");
        app.tap("action_view");
    }

    @Test // J92
    public void showsBoundPhoneAndVersion() {
        // The bound phone shows as stored on the server, with its +86 prefix.
        assertEquals("+8613800000001", app.text("tv_bind_hint"));
        // The version here is 1.0, the same one the about page shows as "版本 1.0".
        assertEquals("1.0", app.text("tip_view"));
    }

    @Test // J93
    public void bindBarOpensBindPhone() {
        app.tap("bind_bar");
        assertEquals(BindPhoneActivity.class, app.top().getClass());
    }

    @Test // J94
    public void editBarOpensProfileEditor() {
        app.tap("edit_bar");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
        // The editor opens filled with the signed-in user's nick.
        assertEquals("小鹿", app.text("et_nick"));
    }

    @Test // J95
    public void aboutShowsTheVersion() {
        app.tap("about_bar");
        assertEquals(AboutActivity.class, app.top().getClass());
        assertEquals("版本 1.0", app.text("tv_version"));
    }

    @Test // J96
    public void instructionsShowTheUsagePage() {
        app.tap("explain_bar");
        assertEquals(InstructionActivity.class, app.top().getClass());
        WebView page = (WebView) app.find("webView");
        // The instructions come from a bundled asset page, not from the server.
        assertEquals("file:///android_asset/html/instruction_2.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test // J99
    public void logOutReturnsToTheLoginGate() {
        app.tap("btn_login_out");
        assertEquals(LoginActivity.class, app.top().getClass());
        // Besides the screen change, AccountManager no longer reports a signed-in account.
        assertFalse(AccountManager.getInstance(app.top()).isLogin());
    }
}
