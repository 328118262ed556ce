package com.galneria.app.ui.adapters;

/**
 * 标记接口
 */
public interface Item {
}
