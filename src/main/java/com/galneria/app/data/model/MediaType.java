/*
 * Two media kinds; MediaStoreData parcels them by ordinal, so VIDEO is 0 and IMAGE is 1.
 */
package com.galneria.app.data.model;

public enum MediaType {
    VIDEO,
    IMAGE
}
