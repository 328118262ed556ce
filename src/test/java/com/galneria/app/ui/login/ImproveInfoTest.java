/*
 * Drives the sign-up screen that follows a verification code for an unregistered phone, sets one
 * profile field per test, then presses sign-up and checks the account record the in-process server
 * stored. The @Before method enters the phone, asks for a code, reads that code straight from the
 * backend's code map and submits it, so every test starts on ImproveInfoActivity with a nick
 * already typed. signUp finds the new user by its +86-prefixed phone, and the avatar helpers push
 * a real PNG through the pick and crop steps, then fetch the stored file back over HTTP.
 */
package com.galneria.app.ui.login;

import com.galneria.app.MainActivity;
import com.galneria.app.AppTestCase;
import com.galneria.app.ui.activities.login.ImproveInfoActivity;
import com.galneria.server.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign-up of a new phone: avatar, gender, area, birthday, then the account. */
public class ImproveInfoTest extends AppTestCase {

    /**
     * This phone must not be among the seeded users, so that its code leads to sign-up instead of
     * sign-in.
     */
    private static final String PHONE = "13900000009";

    @Before // J15, J16: a new phone's code leads to sign-up
    public void openSignUp() {
        app.type("phone_form_view", PHONE);
        app.tap("btn_action");
        // Codes are keyed "+86<phone>|<type>", for example "+8613900000009|1", and type 1 is the
        // kind issued for a new phone; element 0 of the stored array is the code to type.
        app.type("pass_form_view", server.backend.codes.get("+86" + PHONE + "|1")[0]);
        app.tap("btn_login");
        assertEquals(ImproveInfoActivity.class, app.top().getClass());
        // The nick is typed here because sign-up stays disabled without one, so each test only has
        // to set its own field.
        app.type("nick_form_view", "新人");
    }

    /** Signs up and answers the new account as the server keeps it. */
    private JsonObject signUp() {
        app.tap("btn_sign_up");
        // Users go through Gson so fields are read by their JSON names; a phone element's
        // String.valueOf is its JSON text with quotes, hence the quoted comparison string
        // "\"+8613900000009\"".
        for (JsonElement user : new Gson().toJsonTree(server.backend.data.users).getAsJsonArray()) {
            if (("\"+86" + PHONE + "\"").equals(String.valueOf(user.getAsJsonObject().get("phone")))) {
                return user.getAsJsonObject();
            }
        }
        // Fails the test when no stored user has the phone, instead of letting a null reach the
        // assertions.
        throw new AssertionError("not signed up");
    }

    private void pickPhotoAndCrop() throws Exception {
        // The image is a classpath resource beside ApiServer, but app.pick needs a File, so it is
        // copied to a temp file first.
        File photo = File.createTempFile("photo", ".png");
        try (InputStream in = ApiServer.class.getResourceAsStream("images/avatar3.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        app.pick(photo);
        app.tap("menu_crop");
        // Waits a second for the crop to finish before the test continues.
        app.waitFor(1000);
    }

    private void assertAvatarUploaded(JsonObject user) throws Exception {
        String avatar = user.get("avatar").getAsString();
        // The avatar field holds a file name that the local ApiServer serves under /files/;
        // reading one byte proves the file is there and not empty.
        assertFalse(avatar.isEmpty());
        try (InputStream in = new URL("http://localhost:" + ApiServer.PORT + "/files/" + avatar).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test // J24 from the gallery
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        app.tap("avatar_view");
        app.tap("图库");
        pickPhotoAndCrop();
        assertAvatarUploaded(signUp());
    }

    @Test // J24 from the camera
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        app.tap("avatar_view");
        // The camera source is answered by the same app.pick as the gallery, so both tests share
        // pickPhotoAndCrop.
        app.tap("拍照");
        pickPhotoAndCrop();
        assertAvatarUploaded(signUp());
    }

    @Test // J25
    public void gender() {
        app.tap("gender_form_view");
        app.tap("男");
        assertTrue(app.screen().contains("\"男\""));
        // The picker's "男" choice is stored on the server as gender 1.
        assertEquals(1, signUp().get("gender").getAsInt());
    }

    @Test // J26
    public void areaFromTheCityPicker() {
        app.tap("area_form_view");
        // One spin moves the province wheel off its first entry, which gives the area text below
        // and province 31, city 1 on the server.
        app.spin("picker_province");
        app.tap("确定");
        assertTrue(app.screen(), app.screen().contains("上海，黄浦区"));
        JsonObject user = signUp();
        assertEquals(31, user.get("province").getAsInt());
        assertEquals(1, user.get("city").getAsInt());
    }

    @Test // J27
    public void birthdayFromTheDatePicker() {
        app.tap("birthday_form_view");
        app.tap("date_picker_header_year");
        // Only the year is picked, so month and day keep the picker's values, January 1 here, and
        // the birth is stored in the same yyyy-MM-dd form.
        app.tap("1998");
        app.tap("OK");
        assertTrue(app.screen().contains("1998-01-01"));
        assertEquals("1998-01-01", signUp().get("birth").getAsString());
    }

    @Test // J28
    public void signUpNeedsANickThenSignsIn() {
        // Clears the nick typed in @Before to show that an empty nick disables sign-up.
        app.type("nick_form_view", "");
        assertFalse(app.find("btn_sign_up").isEnabled());
        app.type("nick_form_view", "新人");
        assertEquals("新人", signUp().get("nick").getAsString());
        assertTrue(app.toasts().contains("注册成功！"));
        assertEquals(MainActivity.class, app.top().getClass());
        app.tap("tab_mime");
        assertEquals("新人", app.text("title_view"));
    }
}
