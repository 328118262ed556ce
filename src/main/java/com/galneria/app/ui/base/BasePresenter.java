/*
 * Presenter contract: attach a view of type T, then later detach it.
 */
package com.galneria.app.ui.base;

public interface BasePresenter<T extends BaseView> {

    void attachView(T baseView);

    void detachView();

}
