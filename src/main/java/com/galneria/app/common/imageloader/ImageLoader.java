/*
 * Declares no methods, so any class can implement it unchanged.
 */
package com.galneria.app.common.imageloader;

public interface ImageLoader {

}
