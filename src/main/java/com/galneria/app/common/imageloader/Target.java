package com.galneria.app.common.imageloader;

/**
 * 图片加载的回调接口
 */

public interface Target {


}
