package com.galneria.app.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * An id for this installation: a random UUID written once to files/INSTALLATION and read back
 * afterwards. It changes only when the app's data is cleared or the app is reinstalled.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sId;

    public static synchronized String id(Context context) {
        if (sId == null) {
            File file = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!file.exists()) {
                    FileUtils.writeStringToFile(file, UUID.randomUUID().toString(), "UTF-8");
                }
                sId = FileUtils.readFileToString(file, "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sId;
    }
}
