package com.galneria.app.ui.mine;

import android.webkit.WebView;

import com.galneria.app.AppTestCase;
import com.galneria.app.ui.activities.HotCertActivity;
import com.galneria.app.ui.activities.HotCertPreviewActivity;
import com.galneria.app.ui.activities.post.GalleryActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hot certification of 阿杰 (not hot), from the Mine tab's banner. */
public class HotCertTest extends AppTestCase {

    @Before
    public void openRules() {
        signIn("13800000002", "123456");
        app.tap("tab_mime");
        app.tap("iv_hot_cert");
    }

    @Test // J103
    public void rulesPageThenGalleryInSingleMode() {
        WebView page = (WebView) app.find("webView");
        assertEquals("http://localhost:8866/files/hotcert.html", shadowOf(page).getLastLoadedUrl());
        app.tap("btn_upload_image");
        assertEquals(GalleryActivity.class, app.top().getClass());
    }

    @Test // J104: the photo is uploaded and submitted once; a second submission is refused
    public void photoIsSubmittedOnce() {
        String photo = new File("stubs/server/com/galneria/server/images/photo1.png").getAbsolutePath();
        HotCertPreviewActivity.start(app.top(), photo); // the gallery's pick (posting's GalleryActivity)
        app.settle();
        app.tap("btn_ok");
        assertTrue(app.screen(), app.screen().contains("上传成功"));
        app.tap("确定");
        assertEquals(HotCertActivity.class, app.top().getClass());
        HotCertPreviewActivity.start(app.top(), photo);
        app.settle();
        app.tap("btn_ok");
        assertTrue(app.toasts().contains("正在认证或已经通过"));
    }

    @Test // J104: a photo the storage refuses is not submitted
    public void failedUploadSubmitsNothing() {
        HotCertPreviewActivity.start(app.top(),
                new File("stubs/server/com/galneria/server/images/photo1.png").getAbsolutePath());
        app.settle();
        server.backend.storageDown = true;
        app.tap("btn_ok");
        assertFalse(app.screen(), app.screen().contains("上传成功"));
        assertTrue(app.find("btn_ok").isEnabled());
    }

    @Test // J104: leaving while the photo uploads shows no result over the rules page
    public void leavingDuringUploadShowsNothingLater() {
        HotCertPreviewActivity.start(app.top(), new File("stubs/server/com/galneria/server/images/photo1.png").getAbsolutePath());
        app.settle();
        app.find("btn_ok").performClick(); // the upload starts, and the user leaves at once
        app.top().onBackPressed();
        app.settle();
        assertEquals(HotCertActivity.class, app.top().getClass());
        assertFalse(app.screen(), app.screen().contains("上传成功"));
    }
}
