package com.galneria.app.ui.activities.post;

import com.galneria.app.data.model.SortedFile;
import com.galneria.app.data.remote.request.CreateStatusRequestRaw;

import java.util.HashMap;

/**
 * Keeps the request and the file map of an image post in memory while AddBlurActivity edits the
 * files. MyFragment clears it once the status is created.
 */
public class PostEventKeeper {

    private static CreateStatusRequestRaw sParams;
    private static HashMap<String, SortedFile> sFileMap;

    public static void putParamsToMemory(CreateStatusRequestRaw params) {
        sParams = params;
    }

    public static void putFileMapToMemory(HashMap<String, SortedFile> fileMap) {
        sFileMap = fileMap;
    }

    public static CreateStatusRequestRaw getParamsFromMemory() {
        return sParams;
    }

    public static HashMap<String, SortedFile> getFileMapFromMemory() {
        return sFileMap;
    }

    public static void clear() {
        sParams = null;
        sFileMap = null;
    }
}
