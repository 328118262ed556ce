/*
 * Composes a two-image post as the hot user 小鹿, then publishes through the blur screen or
 * directly. Each test then compares the device photos with the files the backend stored, which
 * shows which images were uploaded unchanged.
 */
package com.galneria.app.ui.post;

import com.galneria.app.host.DevicePhotos;
import com.galneria.app.ui.activities.post.AddBlurActivity;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A hot user's choice to blur images before publishing (小鹿 is hot). */
public class AddBlurTest extends PostTestCase {

    @Test // J120: AddBlurActivity publishes the marked image blurred
    public void hotUserPublishesMarkedImageBlurred() throws Exception {
        composeWithTwo(XIAOLU);
        app.type("edit_text_view", "打个码");
        app.tap("btn_next");
        app.tap("btn_blur");
        assertEquals(AddBlurActivity.class, app.top().getClass());
        assertEquals(2, count("rv_images"));
        // Tapping row 0 marks the first image for blurring; both images are still uploaded, but
        // only the second one matches its device file.
        app.tapItem("rv_images", 0);
        publish("btn_post");

        assertTrue(app.toasts().contains("上传成功！"));
        List<File> photos = DevicePhotos.photos();
        assertEquals(2, server.backend.files.size());
        assertFalse(uploaded(photos.get(0)));
        assertTrue(uploaded(photos.get(1)));
        app.tap("tab_moment");
        app.tap("tab_timeline");
        // The timeline post still carries both images, the blurred one included.
        assertEquals(2, imagesOf("打个码"));
    }

    @Test // J120: cancelling the blur question lets the user publish again, then directly
    public void cancelledBlurQuestionThenDirectPost() throws Exception {
        composeWithTwo(XIAOLU);
        app.tap("btn_next");
        // Going back cancels the blur question, and the next button is enabled again rather than
        // left locked.
        app.back();
        assertTrue(app.find("btn_next").isEnabled());
        app.tap("btn_next");
        publish("btn_post");
        assertTrue(app.toasts().contains("上传成功！"));
        // Without blurring, the first photo is uploaded unchanged.
        assertTrue(uploaded(DevicePhotos.photos().get(0)));
    }
}
