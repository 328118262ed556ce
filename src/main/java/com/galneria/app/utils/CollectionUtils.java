/*
 * Null-safe check for lists: a null list counts as empty.
 */
package com.galneria.app.utils;

import java.util.List;

public class CollectionUtils {

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}
