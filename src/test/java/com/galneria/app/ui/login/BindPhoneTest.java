/*
 * Checks phone binding for an account made by WeChat sign-up. The `@Before` step signs up and
 * walks from Mine through settings to the bind screen. The tests then ask for a code, are refused
 * one for a phone another account holds, and bind a phone and password that later sign in. Codes
 * are read from the server's code map instead of an SMS.
 */
package com.galneria.app.ui.login;

import com.galneria.app.AppTestCase;
import com.galneria.app.MainActivity;
import com.galneria.app.ui.activities.BindPhoneActivity;
import com.galneria.app.ui.activities.personal.SettingsActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Binding a phone to an account made by SNS sign-in. */
public class BindPhoneTest extends AppTestCase {

    /**
     * Each test starts on the bind screen as a fresh SNS user.
     */
    @Before
    public void openBindPhoneAsAnSnsUser() {
        app.tap("wechat_login_view");
        app.tap("btn_sign_up");
        app.tap("tab_mime");
        app.tap("action_view");
        app.tap("bind_bar");
        assertEquals(BindPhoneActivity.class, app.top().getClass());
    }

    @Test // J29
    public void sendsABindingCode() {
        // The send button stays disabled until a phone is typed.
        assertFalse(app.find("btn_send_code").isEnabled());
        app.type("et_phone", "13900000010");
        app.tap("btn_send_code");
        assertTrue(app.toasts().contains("获取验证码成功"));
        // The server keys codes by the prefixed phone joined with the suffix this screen's request
        // uses.
        assertTrue(server.backend.codes.containsKey("+8613900000010|3"));
    }

    @Test
    public void aPhoneOfAnotherAccountGetsNoCode() {
        app.type("et_phone", "13800000001");
        app.tap("btn_send_code");
        assertTrue(app.toasts().contains("该手机号已经被绑定了"));
    }

    @Test // J30
    public void boundPhoneSignsInByItsPassword() {
        app.type("et_phone", "13900000010");
        app.tap("btn_send_code");
        // Types the first code the server holds for that phone.
        app.type("et_verify_code", server.backend.codes.get("+8613900000010|3")[0]);
        app.type("et_password", "bindpass1");
        app.tap("btn_confirm");
        assertTrue(app.toasts().contains("绑定成功！"));
        assertEquals(SettingsActivity.class, app.top().getClass());
        // Signing out from settings, then back in with the new phone and password, proves the
        // binding.
        app.tap("btn_login_out");
        signIn("13900000010", "bindpass1");
        assertEquals(MainActivity.class, app.top().getClass());
    }
}
