package com.galneria.app.ui.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galneria.app.AppTestCase;
import com.galneria.app.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Posting starts signed in, from the Mine tab's post button, with the device's photos in the gallery. */
abstract class PostTestCase extends AppTestCase {

    static final String JIE = "13800000002";
    static final String XIAOLU = "13800000001";

    void openGallery(String phone) {
        signIn(phone, "123456");
        app.tap("tab_mime");
        app.tap("btn_post_status");
    }

    /** Picks the gallery's first two photos and opens the image composer. */
    void composeWithTwo(String phone) {
        openGallery(phone);
        app.tapItem("rv_photos", 0);
        app.tapItem("rv_photos", 1);
        app.tap("btn_confirm");
    }

    /** Publishes, confirming the non-Wi-Fi question the device's mobile network brings. */
    void publish(String button) {
        app.tap(button);
        app.tap("确定");
    }

    int count(String list) {
        return ((RecyclerView) app.find(list)).getAdapter().getItemCount();
    }

    boolean checked(int photo) {
        RecyclerView photos = (RecyclerView) app.find("rv_photos");
        photos.scrollToPosition(photo);
        app.settle();
        return ((CheckBox) photos.findViewHolderForAdapterPosition(photo).itemView
                .findViewById(R.id.cb_selected)).isChecked();
    }

    boolean uploaded(File photo) throws Exception {
        byte[] bytes = Files.readAllBytes(photo.toPath());
        for (byte[] file : server.backend.files.values()) {
            if (Arrays.equals(bytes, file)) {
                return true;
            }
        }
        return false;
    }

    /** The images a feed row shows under the status with this text. */
    int imagesOf(String text) {
        View row = app.find(text);
        while (row.findViewById(R.id.images_container) == null) {
            row = (View) row.getParent();
        }
        ViewGroup container = (ViewGroup) row.findViewById(R.id.images_container);
        int images = 0;
        for (int r = 0; r < container.getChildCount(); r++) {
            ViewGroup cells = (ViewGroup) container.getChildAt(r);
            for (int c = 0; c < cells.getChildCount(); c++) {
                images += cells.getChildAt(c) instanceof ImageView ? 1 : 0;
            }
        }
        return images;
    }
}
