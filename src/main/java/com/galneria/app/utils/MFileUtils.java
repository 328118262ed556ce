/*
 * Resolves the app's fixed storage locations under its internal files and cache directories. The
 * directory getters create their folder on demand before returning it. The file getters build on
 * them, so asking for a file ensures its parent folder exists but never creates the file itself.
 */
package com.galneria.app.utils;

import com.galneria.app.MyApplication;

import java.io.File;

public class MFileUtils {


    public static File getInternalCacheDirectory() {
        return MyApplication.getInstance().getCacheDir();
    }

    public static File getInternalFileDirectory() {
        return MyApplication.getInstance().getFilesDir();
    }

    /**
     * Creates the "data" folder on first use. The returned File is a new object for the same path,
     * so callers see no difference from returning dataDirectory.
     */
    public static File getInternalDataDirectory() {
        final File dataDirectory = new File(getInternalFileDirectory(), "data");
        if (!dataDirectory.exists()) {
            dataDirectory.mkdirs();
        }
        return new File(getInternalFileDirectory(), "data");
    }

    public static File getInternalPostDirectory() {
        final File postDirectory = new File(getInternalFileDirectory(), "post");
        if (!postDirectory.exists()) {
            postDirectory.mkdirs();
        }
        return new File(getInternalFileDirectory(), "post");
    }

    /**
     * Both cache subfolders sit under getCacheDir(), which Android may clear when storage is low.
     * Anything stored here must be safe to lose, and the folder is recreated on the next call.
     */
    public static File getNetWorkCacheDirectory() {
        final File cacheDirectory = new File(getInternalCacheDirectory(), "httpCache");
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    public static File getImageCacheDirectory() {
        final File cacheDirectory = new File(getInternalCacheDirectory(), "imageCache");
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    /**
     * Only the data folder is ensured here. The "city" file exists only once some caller writes
     * it, and the same holds for the other two files below.
     */
    public static File getCityDataFile() {
        return new File(getInternalDataDirectory(), "city");
    }
    public static File getUserAgreementFile() {
        return new File(getInternalDataDirectory(), "index.html");
    }
    public static File getPostParamsFile() {
        return new File(getInternalPostDirectory(), "post_params");
    }
}
