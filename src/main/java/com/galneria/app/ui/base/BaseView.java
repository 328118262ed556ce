/*
 * Empty marker type that bounds which views a BasePresenter may attach.
 */
package com.galneria.app.ui.base;

public interface BaseView {

}
