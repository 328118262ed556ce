package com.galneria.app.ui;

import com.galneria.app.AppTestCase;
import com.galneria.app.MainActivity;
import com.galneria.app.ui.activities.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShellTest extends AppTestCase {

    @Test
    public void splashOpensHomeAndSendsLoggedOutUserToLogin() {
        assertEquals(LoginActivity.class, app.top().getClass());
        app.back();
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.screen(), app.screen().contains("小鹿"));
    }
}
