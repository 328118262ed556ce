package com.galneria.app;

import com.galneria.app.ui.activities.LauncherActivity;
import com.galneria.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Each test starts as a new installation: the API server of stubs/ with its starting data, the
 * app's singletons cleared (Robolectric keeps classes between tests, a device would not), and the
 * app launched from its launcher activity past the splash.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static {
        // A device shows the windows of the activities it runs; Robolectric marks them visible
        // only when asked (or with native graphics). Fresco's drawees and the banner wait for it.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    protected ApiServer server;
    protected AppDriver app;

    @Before
    public void launch() throws Exception {
        server = ApiServer.start(ApiServer.PORT);
        server.reset();
        clear("com.galneria.app.data.account.AccountManager", "sInstance");
        clear("com.galneria.app.data.local.PreferencesHelper", "sInstance");
        clear("com.galneria.app.common.crash.CrashHandler", "mInstance");
        clear("com.galneria.app.utils.Installation", "sId");
        com.galneria.app.host.DevicePhotos.install();
        app = AppDriver.launch();
        app.waitFor(LauncherActivity.SPLASH_TIME);
    }

    @After
    public void close() {
        app.close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Signs in on the login screen the app shows, by phone and password. */
    protected void signIn(String phone, String password) {
        app.type("phone_form_view", phone);
        app.tap("tv_action");
        app.type("pass_form_view", password);
        app.tap("btn_login");
    }
}
