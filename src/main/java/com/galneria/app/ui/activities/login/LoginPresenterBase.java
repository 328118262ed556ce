/*
 * Base presenter for login screens, adding a request for a phone verification code.
 */
package com.galneria.app.ui.activities.login;

import com.galneria.app.ui.base.BasePresenter;

public interface LoginPresenterBase extends BasePresenter<LoginViewBase> {

  void getCode(String phone);

}
