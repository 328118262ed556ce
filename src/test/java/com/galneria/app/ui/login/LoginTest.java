/*
 * Tests the login screen against the in-process backend: asking for codes, signing in by code or
 * password, switching between the two modes, leaving without signing in, and SNS sign-in. The code
 * helper reads issued codes directly from the backend's map, with type 1 for a new phone and type
 * 4 for a registered one. The activity left on top tells the outcomes apart: MainActivity after
 * sign-in, ImproveInfoActivity when the phone or SNS account still needs sign-up, LoginActivity
 * after a refusal.
 */
package com.galneria.app.ui.login;

import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.galneria.app.AppTestCase;
import com.galneria.app.MainActivity;
import com.galneria.app.ui.activities.login.ImproveInfoActivity;
import com.galneria.app.ui.activities.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The login screen: codes, phone sign-in by code or password, SNS sign-in, leaving. */
public class LoginTest extends AppTestCase {

    private String code(String phone, int type) {
        // The key is "+86<phone>|<type>", and index 0 of the stored array is the code; if no code
        // of that type was issued the lookup is null and the indexing throws.
        return server.backend.codes.get("+86" + phone + "|" + type)[0];
    }

    @Test // J14
    public void showsTheServersBackground() {
        // A GlideDrawable background shows the container's background was set through a Glide
        // load.
        assertTrue(app.find("content_container").getBackground() instanceof GlideDrawable);
    }

    @Test // J15
    public void newPhoneGetsASignUpCode() {
        app.type("phone_form_view", "13900000009");
        app.tap("btn_action");
        assertNotNull(code("13900000009", 1));
        assertTrue(app.toasts().contains("获取验证码成功"));
        // After a successful request the button is disabled, so a second code cannot be asked for
        // at once.
        assertFalse(app.find("btn_action").isEnabled());
    }

    @Test
    public void getCodeNeedsAPhoneOfTheRightForm() {
        assertFalse(app.find("btn_action").isEnabled());
        // Typing enables the button, so the format check runs on tap; seven digits fail it, and
        // the empty code map shows no request reached the server.
        app.type("phone_form_view", "1390000");
        app.tap("btn_action");
        assertTrue(app.toasts().contains("手机号格式不对"));
        assertTrue(server.backend.codes.isEmpty());
    }

    @Test // J16
    public void registeredPhoneSignsInByCode() {
        app.type("phone_form_view", "13800000001");
        app.tap("btn_action");
        app.type("pass_form_view", code("13800000001", 4));
        app.tap("btn_login");
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.toasts().contains("登录成功"));
    }

    @Test // J16: a new phone goes on to sign-up, where the server checks the code
    public void newPhoneGoesOnToSignUpWhereAWrongCodeFails() {
        app.type("phone_form_view", "13900000009");
        app.tap("btn_action");
        // A wrong code is not rejected here: the client moves on to sign-up, and only the server's
        // sign-up check fails it.
        app.type("pass_form_view", "000000");
        app.tap("btn_login");
        assertEquals(ImproveInfoActivity.class, app.top().getClass());
        app.type("nick_form_view", "新人");
        app.tap("btn_sign_up");
        assertTrue(app.toasts().contains("注册失败！"));
    }

    @Test // J17, on a fresh screen (no code asked) and again after a failure
    public void passwordSignInAfterAWrongPassword() {
        // Password sign-in works on a fresh screen without asking for a code first; 1234567 is not
        // the seeded password.
        signIn("13800000001", "1234567");
        assertTrue(app.toasts().contains("用户名或密码错误"));
        // The phone stays filled after the failure, so only the password is typed again.
        app.type("pass_form_view", "123456");
        app.tap("btn_login");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void passwordSignInRejectsAShortPasswordAndAnUnknownPhone() {
        // Five characters fail the client's password format check before any request is made.
        signIn("13800000001", "12345");
        assertTrue(app.toasts().contains("密码格式不对"));
        // An unknown phone passes the client checks but the server refuses it, and the screen
        // stays on LoginActivity.
        app.type("phone_form_view", "13900000009");
        app.type("pass_form_view", "123456");
        app.tap("btn_login");
        assertTrue(app.toasts().contains("登录失败"));
        assertEquals(LoginActivity.class, app.top().getClass());
    }

    @Test // J18
    public void switchesBetweenCodeAndPassword() {
        // Each tap of tv_action flips the mode; the first leaves the default code mode for
        // password mode and changes both the hint and the action button.
        app.tap("tv_action");
        assertEquals("请输入密码", ((TextView) app.find("pass_form_view")).getHint().toString());
        assertEquals("忘记密码", app.text("btn_action"));
        app.tap("tv_action");
        assertEquals("请输入验证码", ((TextView) app.find("pass_form_view")).getHint().toString());
        assertEquals("获取验证码", app.text("btn_action"));
    }

    @Test // J19
    public void titleBarActionLeavesForTheHomeShell() {
        // Leaving by the title-bar action shows the home shell without signing in, still filled
        // with the seeded content.
        app.tap("action_view");
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.screen(), app.screen().contains("小鹿"));
    }

    @Test // J21 (SNS sign-in through the UMeng stand-in)
    public void snsLoginSignsUpOnceThenSignsIn() {
        // The first SNS sign-in of an unknown account goes to sign-up like a new phone.
        app.tap("wechat_login_view");
        assertEquals(ImproveInfoActivity.class, app.top().getClass());
        app.tap("btn_sign_up");
        assertTrue(app.toasts().contains("注册成功！"));
        app.tap("tab_mime");
        // Signs out through settings so the second SNS sign-in starts from the login screen.
        app.tap("action_view");
        app.tap("btn_login_out");
        app.tap("wechat_login_view");
        // The account now exists, so the same SNS sign-in goes straight to MainActivity.
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.toasts().contains("登录成功"));
    }
}
