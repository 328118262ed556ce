/*
 * Answers the app's media-store image queries from the image files of one folder, listing the
 * folder again on each query, so files added or removed there show up at once.
 */
package com.galneria.app.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the device's media store (Robolectric has no media provider): answers queries of
 * MediaStore.Images.Media.EXTERNAL_CONTENT_URI with the image files of one folder, newest first,
 * through MediaStore's columns (_id, _data, _display_name, mime_type, date_modified in seconds).
 * The folder is -Dphotos=DIR, else the API server's images (stubs/server/.../images).
 */
public class DevicePhotos extends ContentProvider {

    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_MODIFIED};

    private static File sFolder;

    /** Registers the media store for the app, with the photos of -Dphotos or the default folder. */
    public static void install() {
        String photos = System.getProperty("photos", "");
        sFolder = photos.isEmpty() ? new File(DevicePhotos.class.getResource("/com/galneria/server/images").getPath())
                : new File(photos);
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
    }

    /** The device's photos, newest first (as the gallery lists them). */
    public static List<File> photos() {
        File[] files = sFolder.listFiles();
        List<File> photos = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            if (mimeType(file) != null) {
                photos.add(file);
            }
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified() / 1000, a.lastModified() / 1000);
                return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
            }
        });
        return photos;
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".gif") ? "image/gif" : name.endsWith(".webp") ? "image/webp" : null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Selection, its arguments and sortOrder are ignored, unlike Android's media provider,
        // which applies them; rows come newest first, and _id is only the row's position, so it
        // shifts when files change.
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            return cursor;
        }
        List<File> photos = photos();
        for (int i = 0; i < photos.size(); i++) {
            File file = photos.get(i);
            Object[] all = {i + 1, file.getAbsolutePath(), file.getName(), mimeType(file), file.lastModified() / 1000};
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                int index = Arrays.asList(COLUMNS).indexOf(columns[c]);
                row[c] = index < 0 ? null : all[index];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
