/*
 * Pairs a file with an integer sort id. No ordering logic lives here; the sort id is only carried
 * for callers.
 */
package com.galneria.app.data.model;

import java.io.File;

public class SortedFile {

    private final int sortId;
    private final File file;

    public SortedFile(int sortId, File file) {
        this.sortId = sortId;
        this.file = file;
    }

    public int getSortId() {
        return sortId;
    }

    public File getFile() {
        return file;
    }
}
