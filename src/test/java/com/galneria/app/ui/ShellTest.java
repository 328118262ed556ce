/*
 * Covers the app shell: start-up, the crash handler, the splash and launch ad, the update check,
 * the login gate on the home tabs, and tab state across rotation and tab-change events. `relaunch`
 * closes the driver and launches a new one while the stored data stays. Tests that need several
 * launches, such as the ad and the update dialog, rely on this. Server state is changed through
 * `server.backend` before a relaunch picks it up.
 */
package com.galneria.app.ui;

import android.app.Activity;
import android.os.Process;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.galneria.app.AppDriver;
import com.galneria.app.AppTestCase;
import com.galneria.app.MainActivity;
import com.galneria.app.MyApplication;
import com.galneria.app.data.event.ChangeHomeTabEvent;
import com.galneria.app.ui.activities.CrashLogActivity;
import com.galneria.app.ui.activities.LauncherActivity;
import com.galneria.app.ui.activities.login.LoginActivity;
import com.galneria.app.utils.MFileUtils;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShellTest extends AppTestCase {

    /** Ends the app as a process would and starts it again: the installation stays. */
    private void relaunch() {
        // The old driver is closed before the new launch, so only one app instance runs.
        app.close();
        app = AppDriver.launch();
    }

    @Test // J01
    public void applicationStartReadiesTheLibrariesTheScreensUse() {
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(MyApplication.hasNetwork());
    }

    @Test // J02: CrashHandler ends the process; Robolectric's Process.killProcess only records it
    public void uncaughtExceptionOpensCrashLog() {
        // Calls the installed default handler directly, as if this thread had died of the
        // exception.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The crash log opens only once the queued work has run.
        app.settle();
        assertEquals(CrashLogActivity.class, app.top().getClass());
        assertTrue(app.screen(), app.screen().contains("java.lang.IllegalStateException\nboom"));
        // Robolectric records the kill, so the test can go on to check it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test // J06, J11
    public void splashOpensHomeAndSendsLoggedOutUserToLogin() {
        // Logged out, a launch ends on login above the home screen.
        assertEquals(LoginActivity.class, app.top().getClass());
        app.back();
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.screen(), app.screen().contains("小鹿"));
    }

    @Test // J06: backing out of the splash opens no home screen after it
    public void backOnSplashOpensNothingLater() {
        // `relaunch` leaves the splash on top, since no wait follows it.
        relaunch();
        Activity splash = app.top();
        app.back();
        // Waiting out the whole splash time covers the moment it would have opened home.
        app.waitFor(LauncherActivity.SPLASH_TIME);
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
    }

    @Test // J07
    public void firstRunCopiesBundledDataFiles() throws Exception {
        // The bundled asset and the copy made on the first run must match byte for byte.
        try (InputStream asset = app.top().getAssets().open("data/city");
             InputStream copy = new FileInputStream(MFileUtils.getCityDataFile())) {
            assertArrayEquals(IOUtils.toByteArray(asset), IOUtils.toByteArray(copy));
        }
    }

    @Test // J09
    public void launchAdFetchedOnOneLaunchShowsOnTheNext() {
        // The first relaunch fetches the ad and the second shows it, since an ad is shown a launch
        // after it is fetched.
        relaunch();
        relaunch();
        ImageView ad = (ImageView) app.find("iv_launcher");
        assertTrue(ad.getDrawable() != null);
    }

    @Test // J08, J10
    public void newerVersionOnServerShowsUpdateDialogOnce() {
        app.back();
        assertFalse(app.screen(), app.screen().contains("应用更新"));
        // Raising the server's version makes the next launch find an update.
        server.backend.data.app.version = "1.1";
        relaunch();
        app.waitFor(LauncherActivity.SPLASH_TIME);
        app.back();
        String screen = app.screen();
        // The dialog text appears exactly once, counted by splitting as in MessageTest.
        assertEquals(screen, 1, screen.split("应用更新V1.1", -1).length - 1);
        app.tap("btn_cancel");
        // Switching tabs and backing out must not bring the dialog back within the same launch.
        app.tap("tab_moment");
        app.back();
        assertFalse(app.screen(), app.screen().contains("应用更新"));
    }

    @Test // J12
    public void otherTabsNeedLoginAndTabsKeepTheirState() {
        app.back();
        app.tap("tab_moment");
        assertEquals(LoginActivity.class, app.top().getClass());
        signIn("13800000001", "123456");
        // Applies the same tag filter as DiscoverTest, which keeps Momo and drops 小鹿.
        app.tap("btn_filter");
        app.tapItem("list_view", 4);
        app.tap("btn_ok");
        app.tap("tab_mime");
        // The Mine tab has no filter button.
        assertFalse(app.screen(), app.screen().contains("筛选"));
        app.tap("tab_discover");
        // Discover still shows the filtered list when it is shown again.
        assertFalse(app.screen(), app.screen().contains("小鹿"));
        assertTrue(app.screen(), app.screen().contains("Momo"));
    }

    @Test // J12: turning the device keeps the shown tab, alone
    public void rotationKeepsTheShownTabAlone() {
        signIn("13800000001", "123456");
        app.tap("tab_mime");
        app.rotate();
        assertTrue(app.find("my_page_bar").isShown());
        // The screen text names shown views as "#id"; Discover's hot-user list must not appear
        // after rotation.
        assertFalse(app.screen(), app.screen().contains("#rv_hot_users"));
        app.tap("tab_discover");
        // Switching back hides the Mine page bar, so only one tab shows at a time.
        assertFalse(app.screen(), app.screen().contains("#my_page_bar"));
    }

    @Test // J13
    public void changeHomeTabEventSwitchesTab() {
        signIn("13800000001", "123456");
        // EventBus delivery runs on the main looper, hence `settle` before checking.
        EventBus.getDefault().post(new ChangeHomeTabEvent(ChangeHomeTabEvent.TAB_MIME));
        app.settle();
        assertTrue(app.find("my_page_bar").isShown());
        assertFalse(app.screen(), app.screen().contains("筛选"));
    }
}
