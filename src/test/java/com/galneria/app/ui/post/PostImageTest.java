/*
 * Covers the image composer that composeWithTwo reaches after picking gallery rows 0 and 1. The
 * tests reopen the gallery from the add cell, remove a thumbnail by long press, choose a mention,
 * publish to the test server and leave. The publish test chains a replacement, a mention, text and
 * the upload. It then follows the new status into the moment timeline and into the user's own
 * status list.
 */
package com.galneria.app.ui.post;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.galneria.app.R;
import com.galneria.app.host.DevicePhotos;
import com.galneria.app.ui.activities.personal.PersonalStatusesActivity;
import com.galneria.app.ui.activities.post.GalleryActivity;
import com.galneria.app.ui.activities.post.PostAtActivity;
import com.galneria.app.ui.activities.post.PostImageActivity;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The image composer: its thumbnails, mentions, publishing and leaving. */
public class PostImageTest extends PostTestCase {

    @Test // J118: the add cell reopens the gallery with the picked photos ticked
    public void addCellChangesSelectionThroughGallery() {
        composeWithTwo(JIE);
        app.tap("tv_add");
        // The two photos already in the composer come back ticked, so the gallery opens with the
        // current picks rather than empty.
        assertTrue(checked(0) && checked(1));
        app.tapItem("rv_photos", 2);
        app.tap("btn_confirm");
        assertEquals(PostImageActivity.class, app.top().getClass());
        // Three photos plus the add cell.
        assertEquals(4, count("rv_thumbnails"));
    }

    @Test // J118
    public void longPressRemovesImageAfterConfirm() {
        composeWithTwo(JIE);
        ((RecyclerView) app.find("rv_thumbnails")).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        app.settle();
        app.tap("确定");
        // One photo is left, plus the add cell.
        assertEquals(2, count("rv_thumbnails"));
    }

    @Test // J119
    public void mentionShowsTheChosenFollow() {
        composeWithTwo(JIE);
        app.tap("btn_at");
        assertEquals(PostAtActivity.class, app.top().getClass());
        assertEquals(2, count("rv_users")); // 阿杰 follows 小鹿 and Momo
        app.tap("Momo");
        app.tap("btn_confirm");
        assertEquals("@Momo", app.text("tv_ats"));
    }

    @Test // J120, J74, J03, J75: the acceptance walk
    public void publishedPhotosReachServerAndShowInMomentAndMyStatuses() throws Exception {
        composeWithTwo(JIE);
        app.tapItem("rv_thumbnails", 0);
        app.tap("btn_replace");
        // Replacing thumbnail 0 with gallery row 2 leaves rows 2 and 1 in the post, which is the
        // pair checked on the server below.
        app.tapItem("rv_photos", 2);
        app.back();
        app.tap("btn_at");
        app.tap("Momo");
        app.tap("btn_confirm");
        app.type("edit_text_view", "海边散步");
        publish("btn_next");

        assertTrue(app.toasts().contains("上传成功！"));
        List<File> photos = DevicePhotos.photos();
        // Exactly two files reach the backend. uploaded matches each photo to a backend file by
        // comparing their bytes.
        assertEquals(2, server.backend.files.size());
        assertTrue(uploaded(photos.get(2)) && uploaded(photos.get(1)));
        assertEquals(100, ((ProgressBar) app.top().findViewById(R.id.progress_bar_post)).getProgress());
        app.tap("tab_moment");
        app.tap("tab_timeline");
        assertEquals(2, imagesOf("海边散步"));
        assertEquals("@Momo", app.text("tv_ats"));
        app.tap("tab_mime");
        app.tap("my_page_bar");
        app.tapItem("rv_status", 0);
        assertEquals(PersonalStatusesActivity.class, app.top().getClass());
        assertEquals(2, imagesOf("海边散步"));
    }

    @Test // J121
    public void leavingAfterConfirmReopensEmptyGallery() {
        composeWithTwo(JIE);
        // Going back from the composer asks for confirmation. After 确定, the gallery returns with
        // no picks, 0 of 9.
        app.back();
        app.tap("确定");
        assertEquals(GalleryActivity.class, app.top().getClass());
        assertEquals("完成(0/9)", app.text("btn_confirm"));
    }
}
