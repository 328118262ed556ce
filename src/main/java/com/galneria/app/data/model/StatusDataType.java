/*
 * Content-type codes for a post: 1 image, 2 video, 3 text.
 */
package com.galneria.app.data.model;

public class StatusDataType {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int TEXT = 3;
}
