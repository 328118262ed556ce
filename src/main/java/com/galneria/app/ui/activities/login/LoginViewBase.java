/*
 * View callbacks a login screen needs: form errors, the code countdown states, and the result of a
 * code request.
 */
package com.galneria.app.ui.activities.login;

import com.galneria.app.ui.base.BaseView;

public interface LoginViewBase extends BaseView {

  void showInvalidFormUI(int errorCode);

  void showGetCodeUI(boolean isFirstGetCode);

  void showGettingCodeUI(String time);

  void onGetCodeSuccess();

  void onGetCodeFailed(Throwable e);
}
