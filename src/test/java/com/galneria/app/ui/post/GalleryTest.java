/*
 * Drives the gallery opened from the Mine tab's post button, using PostTestCase's helpers and the
 * app object. It checks that the list has one row per file DevicePhotos reports, and that the
 * confirm label counts picks against a cap of nine. It also checks that a second tap unpicks a
 * photo and that a tenth pick is refused.
 */
package com.galneria.app.ui.post;

import com.galneria.app.host.DevicePhotos;
import com.galneria.app.ui.activities.post.GalleryActivity;
import com.galneria.app.ui.activities.post.PostImageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gallery of the device's photos, in its default mode. */
public class GalleryTest extends PostTestCase {

    @Test // J73
    public void postButtonListsDevicePhotosAndOpensComposerWithPicked() {
        openGallery(JIE);
        assertEquals(GalleryActivity.class, app.top().getClass());
        assertEquals(DevicePhotos.photos().size(), count("rv_photos"));
        assertFalse(app.find("btn_confirm").isEnabled());
        app.tapItem("rv_photos", 0);
        app.tapItem("rv_photos", 1);
        // Two picks give the label two out of the cap of nine.
        assertEquals("完成(2/9)", app.text("btn_confirm"));
        app.tap("btn_confirm");
        assertEquals(PostImageActivity.class, app.top().getClass());
        assertEquals(3, count("rv_thumbnails")); // two photos and the add cell
    }

    @Test // J73: a second tap unpicks a photo; a tenth is refused
    public void secondTapUnpicksAndTenthPhotoIsRefused() {
        openGallery(JIE);
        app.tapItem("rv_photos", 0);
        // Tapping the same row twice leaves it unticked, so the loop below starts from zero picks.
        // Its tenth tap, index 9, is the first one over the cap.
        app.tapItem("rv_photos", 0);
        assertFalse(checked(0));
        for (int i = 0; i < 10; i++) {
            app.tapItem("rv_photos", i);
        }
        assertTrue(app.toasts().contains("最多只能选择9张图片"));
        assertFalse(checked(9));
        assertEquals("完成(9/9)", app.text("btn_confirm"));
    }
}
