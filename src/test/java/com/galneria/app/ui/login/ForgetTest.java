/*
 * Checks the forgot-password flow. It is reached from the login screen, asks for a reset code,
 * then sets a new password that signs in. Every test starts on `ForgetActivity` through the
 * `@Before` step. `askCode` types a phone, requests a code and types the code the server stored
 * for it.
 */
package com.galneria.app.ui.login;

import com.galneria.app.AppTestCase;
import com.galneria.app.MainActivity;
import com.galneria.app.ui.activities.login.ForgetActivity;
import com.galneria.app.ui.activities.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgot password: a reset code, then a new password to sign in with. */
public class ForgetTest extends AppTestCase {

    @Before // J20: the login screen's password mode opens forgot-password
    public void openForgetPassword() {
        app.tap("tv_action");
        app.tap("btn_action");
        assertEquals(ForgetActivity.class, app.top().getClass());
    }

    private void askCode(String phone) {
        app.type("phone_form_view", phone);
        app.tap("获取验证码");
        // The reset code is read from the server under the prefixed phone and this flow's suffix.
        app.type("code_form_view", server.backend.codes.get("+86" + phone + "|2")[0]);
    }

    @Test // J22
    public void sendsAResetCodeOnceAPhoneIsTyped() {
        // Requesting a code is disabled until a phone is typed.
        assertFalse(app.find("获取验证码").isEnabled());
        askCode("13800000001");
        assertTrue(app.toasts().contains("获取验证码成功"));
    }

    @Test // J23
    public void newPasswordSignsInOnTheLoginScreen() {
        askCode("13800000001");
        app.type("password_form_view", "newpass1");
        app.tap("btn_confirm");
        assertTrue(app.toasts().contains("找回密码成功，请重新登录！"));
        // Success returns to login, where the new password is then used.
        assertEquals(LoginActivity.class, app.top().getClass());
        app.type("phone_form_view", "13800000001");
        app.type("pass_form_view", "newpass1");
        app.tap("btn_login");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void confirmWaitsForEveryFieldAndAWrongCodeFails() {
        app.type("phone_form_view", "13800000001");
        app.type("password_form_view", "newpass1");
        // Confirm stays disabled while the code field is empty.
        assertFalse(app.find("btn_confirm").isEnabled());
        // A code the server never sent fails, and the screen stays open.
        app.type("code_form_view", "000000");
        app.tap("btn_confirm");
        assertTrue(app.toasts().contains("找回密码失败，稍后重试一下吧"));
        assertEquals(ForgetActivity.class, app.top().getClass());
    }
}
