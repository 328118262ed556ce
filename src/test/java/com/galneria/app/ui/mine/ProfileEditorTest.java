package com.galneria.app.ui.mine;

import com.galneria.app.AppTestCase;
import com.galneria.app.data.account.AccountManager;
import com.galneria.app.ui.activities.personal.PersonalPageActivity;
import com.galneria.app.ui.activities.personal.ProfileEditorActivity;
import com.galneria.app.utils.MFileUtils;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ProfileEditorActivity, opened from 小鹿's own page. */
public class ProfileEditorTest extends AppTestCase {

    @Before
    public void openEditor() {
        signIn("13800000001", "123456");
        app.tap("tab_mime");
        app.tap("my_page_bar");
        app.tap("btn_edit");
    }

    /** Saves, then reopens my page from the Mine tab. */
    private void saveAndReopenPage() {
        app.tap("btn_save");
        assertTrue(app.toasts().contains("更新成功"));
        app.back();
        app.tap("my_page_bar");
    }

    @Test // J87
    public void profileIsLoadedIntoTheForm() {
        assertEquals("小鹿", app.text("et_nick"));
        assertEquals("上海,黄浦区", app.text("tv_area"));
        assertEquals("168cm", app.text("tv_height"));
        assertEquals("84", app.text("et_b"));
    }

    @Test // J88
    public void avatarFromGalleryIsCroppedAndUploaded() {
        app.tap("avatar_bar");
        app.tap("图库");
        app.pick(new File("stubs/server/com/galneria/server/images/photo1.png"));
        app.tap("menu_crop");
        app.tap("btn_save");
        String avatar = AccountManager.getInstance(app.top()).getUserInformation().getAvatarUrl();
        assertTrue(avatar, !avatar.contains("avatar1.png") && avatar.contains(".jpg"));
    }

    @Test // J89: a measurement of 200 or more is refused and not saved
    public void textFieldsAreSavedButNotAnOversizedMeasurement() {
        app.type("et_school", "同济大学");
        app.type("et_b", "250");
        assertTrue(app.toasts().contains("已超过三围上限。"));
        saveAndReopenPage();
        assertEquals("同济大学", app.text("tv_school"));
        assertEquals("84-60-88", app.text("tv_measurements"));
    }

    @Test // J89: a long run of digits is over the limit too
    public void longMeasurementIsRefused() {
        app.type("et_b", "12345678901");
        assertTrue(app.toasts().contains("已超过三围上限。"));
    }

    @Test // J90: the number pickers pick by a finger's drag
    public void pickGenderAreaHeightAndWeight() {
        app.tap("gender_bar");
        app.tap("男");
        app.tap("area_bar");
        app.tap("确定");
        app.tap("height_bar");
        app.drag("number_picker", -96); // two rows up: 168 -> 170
        app.tap("确定");
        app.tap("weight_bar");
        app.drag("number_picker", 48);
        app.tap("确定");
        assertEquals("男", app.text("tv_gender"));
        assertEquals("北京，东城区", app.text("tv_area"));
        assertEquals("170cm", app.text("tv_height"));
        assertEquals("47kg", app.text("tv_weight"));
    }

    @Test // J90: with the city file unreadable the area picker opens empty
    public void areaPickerOpensWithoutCityFile() {
        MFileUtils.getCityDataFile().delete();
        app.tap("area_bar");
        app.tap("确定");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
    }

    @Test // J90: with the city file empty the empty picker's choice can be confirmed
    public void areaPickerConfirmsWithEmptyCityFile() throws Exception {
        new FileWriter(MFileUtils.getCityDataFile()).close();
        app.tap("area_bar");
        app.tap("确定");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
    }

    @Test // J91, J76: nick, area and height show on my page and in the Mine header
    public void savedProfileShowsOnPageAndHeader() {
        app.type("et_nick", "小鹿鹿");
        app.tap("area_bar");
        app.tap("确定");
        app.tap("height_bar");
        app.drag("number_picker", -96);
        app.tap("确定");
        app.tap("btn_save");
        assertEquals(PersonalPageActivity.class, app.top().getClass());
        app.back();
        assertEquals("小鹿鹿", app.text("title_view"));
        app.tap("my_page_bar");
        assertEquals("小鹿鹿", app.text("tv_nick"));
        assertEquals("北京 东城区", app.text("tv_area"));
        assertEquals("170cm", app.text("tv_height"));
    }

    @Test // J91: the checks before saving
    public void shortNickAndBadPhoneAreRefused() {
        app.type("et_nick", "鹿");
        app.tap("btn_save");
        assertTrue(app.toasts().contains("昵称的长度必须为2-20个字符"));
        app.type("et_nick", "小鹿");
        app.type("et_phone", "12345");
        app.tap("btn_save");
        assertTrue(app.toasts().contains("手机号格式不正确"));
    }
}
