/*
 * Builds media file names from a hashed base and a fixed extension. The base comes from the
 * installation id, the caller's user id, the current time and a random number, which together make
 * repeated calls give different names. The image and video methods differ only in which extensions
 * their annotations allow. The annotations have source retention, so lint checks them and nothing
 * checks them at runtime.
 */
package com.galneria.app.utils;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.galneria.app.MyApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

public class MFileNameUtils {

    public static final String GIF = ".gif";
    public static final String JPG = ".jpg";
    public static final String MP4 = ".mp4";
    public static final String PNG = ".png";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({GIF, JPG, PNG})
    public @interface IMAGE {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MP4})
    public @interface VIDEO {
    }

    public static String createImageFileName(@Nullable final String userId, final @IMAGE String extension) {
        return createEncodedFileName(userId) + extension;
    }

    public static String createVideoFileName(@Nullable final String userId, final @VIDEO String extension) {
        return createEncodedFileName(userId) + extension;
    }

    /**
     * A null userId becomes the text "null" in the concatenation, so the name is still built. The
     * millisecond time plus a random value from 0 to 9998 makes two calls in the same millisecond
     * unlikely to collide, though it is not impossible.
     */
    private static String createEncodedFileName(@Nullable final String userId) {
        return EncoderHandler.SHA1(Installation.id(MyApplication.getInstance().getApplicationContext())
                + userId
                + System.currentTimeMillis()
                + new Random().nextInt(9999));
    }
}
