/*
 * Records directory paths in one static list that the whole process shares; this class offers no
 * way to read or remove them.
 */
package com.galneria.app.utils;

import java.util.ArrayList;
import java.util.List;

public class CacheManager {

    private static List<String> cacheDirectories = new ArrayList<>();

    public static void addCacheDirectory(String directory) {
        cacheDirectories.add(directory);
    }
}
