package com.galneria.app.ui.post;

import com.galneria.app.ui.activities.LocalImageViewerActivity;
import com.galneria.app.ui.activities.post.PostImageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The preview of the picked photos, opened from a composer thumbnail. */
public class LocalImageViewerTest extends PostTestCase {

    @Test // J55: deleting every image leaves with an empty list
    public void deletingInPreviewRemovesFromComposer() {
        composeWithTwo(JIE);
        app.tapItem("rv_thumbnails", 0);
        assertEquals(LocalImageViewerActivity.class, app.top().getClass());
        assertEquals("1/2", app.text("tv_indicator"));
        app.tap("action_view");
        assertEquals("1/1", app.text("tv_indicator"));
        app.tap("action_view");
        assertEquals(PostImageActivity.class, app.top().getClass());
        assertEquals(1, count("rv_thumbnails")); // the add cell alone
    }

    @Test // J56: a photo already in the post is no replacement
    public void replaceSwapsThePreviewedPhotoInPlace() {
        composeWithTwo(JIE);
        app.tapItem("rv_thumbnails", 0);
        app.tap("btn_replace");
        app.tapItem("rv_photos", 1);
        assertEquals("替换图片", app.text("title_view"));
        app.tapItem("rv_photos", 2);
        assertEquals(LocalImageViewerActivity.class, app.top().getClass());
        app.back();
        app.tap("tv_add");
        assertTrue(checked(2) && checked(1));
        assertFalse(checked(0));
    }
}
