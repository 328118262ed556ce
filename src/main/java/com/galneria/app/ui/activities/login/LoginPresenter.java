/*
 * Drives the login screen: it checks the form, requests SMS codes behind a 60-second countdown,
 * and logs in by code, by password or through a social account. Each login path first stores its
 * context (mLoginMode, mPhoneMode, the phone, code or SNS ids) in fields, then sends AES-encrypted
 * user JSON to the repository. The subscriber from newUserSubscriber reads those fields to save
 * the account, report success, or turn a UserNotFoundError into a jump to sign-up. getCode sets
 * mMode, which loginOrSignUp later uses to choose between sign-up and sign-in. attachView must run
 * first, since most methods call the view directly; detachView clears the view and unsubscribes
 * every pending request.
 */
package com.galneria.app.ui.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galneria.app.common.logging.MLog;
import com.galneria.app.data.LoginRepository;
import com.galneria.app.data.model.AuthorizedSnsInfo;
import com.galneria.app.data.model.LoginUserInfo;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.data.remote.SnsAuthHelper;
import com.galneria.app.data.remote.response.ExistResponse;
import com.galneria.app.data.remote.response.LoginAdResponse;
import com.galneria.app.data.remote.response.LoginUserResponse;
import com.galneria.app.data.remote.response.MetaResponse;
import com.galneria.app.data.remote.response.SuccessResponse;
import com.galneria.app.data.security.AES;
import com.galneria.app.utils.PhoneUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {

  private static final String TAG = "LoginPresenter";

  /**
   * Source of every network call and of the AES key; it also stores the logged-in user and the
   * account used.
   */
  private final LoginRepository mLoginRepository;
  /**
   * Holds each request subscription so detachView can cancel them together; in RxJava 1, once it
   * is unsubscribed, anything added later is unsubscribed at once, so a detached presenter
   * delivers no further results.
   */
  private final CompositeSubscription mSubscriptions;
  /**
   * Built from the constructor's activity; it supplies the social-auth observables and needs
   * activity results forwarded through onActivityResult.
   */
  private final SnsAuthHelper mSnsAuthHelper;
  /**
   * Kept from the last SNS authorization so a UserNotFoundError can prefill sign-up by SNS.
   */
  private AuthorizedSnsInfo mAuthorizedSnsInfo;
  private LoginContract.View mLoginView;

  // 1 = phone not registered yet, 2 = phone already registered
  private int mMode;
  // 3 = sns login, 4 = phone login
  private int mLoginMode;
  // 5 = sign in with code, 6 = sign in with password
  private int mPhoneMode;
  /**
   * Set with the country code by both phone logins; saved as the account after success and passed
   * to sign-up.
   */
  private String mLoginPhone;
  /**
   * Only the code login sets this; it is the code handed to sign-up on UserNotFoundError.
   */
  private String mLoginCode;
  /**
   * Set in loginBySNS from the authorized info, and read by saveLoginInfo and by onNext.
   */
  private String mSnsType;
  private String mSnsId;

  /**
   * Routes through mLoginMode, so the mode must be set before any login request is started. A new
   * one per login: a Subscriber delivers nothing after its first terminal event.
   */
  private Subscriber<LoginUserResponse> newUserSubscriber() { return new Subscriber<LoginUserResponse>() {

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {
      e.printStackTrace();
      // With no view attached, errors are only printed.
      if (mLoginView != null) {
        if (e instanceof APIException) {
          APIException ex = (APIException) e;
          // UserNotFoundError is treated as a cue to open sign-up, prefilled with the stored phone
          // and code or the SNS info, instead of as a failure; a password sign-in has no code, so
          // there it is a failure.
          if (ex.code().equals("UserNotFoundError") && !(mLoginMode == LoginActivity.LOGIN_MODE_PHONE && mPhoneMode == LoginActivity.PHONE_MODE_PASSWORD)) {
            if (mLoginMode == LoginActivity.LOGIN_MODE_PHONE) {
              mLoginView.jumpSignUpByPhone(mLoginPhone, mLoginCode);
            } else if (mLoginMode == LoginActivity.LOGIN_MODE_SNS) {
              mLoginView.jumpSignUpBySns(mAuthorizedSnsInfo);
            }
          } else {
            mLoginView.onLoginFailed(e);
          }
        } else {
          mLoginView.onLoginFailed(e);
        }
      }
    }

    @Override public void onNext(LoginUserResponse user) {
      // A null response or a detached view is ignored, and nothing is saved then.
      if (mLoginView != null && user != null) {
        // The account is saved before the user response, and both are saved before the view hears
        // of success.
        saveLoginInfo();
        mLoginRepository.saveLoginUser(user);
        if (mLoginMode == LoginActivity.LOGIN_MODE_PHONE) {
          // Phone logins report the phone mode as a string; SNS logins report the open type.
          mLoginView.onLoginSuccess(mLoginMode, String.valueOf(mPhoneMode));
        } else if (mLoginMode == LoginActivity.LOGIN_MODE_SNS) {
          mLoginView.onLoginSuccess(mLoginMode, mSnsType);
        }
      }
    }
  }; }

  /**
   * Started by getCode; it counts down 60 seconds in 1-second ticks, and, for example, 59400 ms
   * left shows "59" because the division truncates. Ticks still run in password mode but update
   * the UI only in code mode.
   */
  private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
    @Override public void onTick(long millisUntilFinished) {
      if (mLoginView != null) {
        if (mPhoneMode == LoginActivity.PHONE_MODE_CODES) {
          mLoginView.showGettingCodeUI(String.valueOf(millisUntilFinished / 1000));
        }
      }
    }

    // When the countdown ends in code mode, the view returns to its get-code state.
    @Override public void onFinish() {
      if (mLoginView != null) {
        if (mPhoneMode == LoginActivity.PHONE_MODE_CODES) {
          mLoginView.showGetCodeUI(false);
        }
      }
    }
  };

  public LoginPresenter(@NonNull LoginRepository loginRepository, Activity activity) {
    mLoginRepository = loginRepository;
    mSubscriptions = new CompositeSubscription();
    mSnsAuthHelper = new SnsAuthHelper(activity);
  }

  @Override public int verifyPhone(CharSequence phone) {
    // Each later failing check overwrites result, so the last failing check is the status shown on
    // the view and returned.
    int result = LoginActivity.STATUS_VALID;
    if (TextUtils.isEmpty(phone)) {
      result = LoginActivity.STATUS_EMPTY;
    }
    if (!PhoneUtils.isValidNumber(phone.toString())) {
      result = LoginActivity.STATUS_PHONE_INVALID;
    }
    mLoginView.showInvalidFormUI(result);
    return result;
  }

  @Override public int verifyForm(CharSequence phone, CharSequence password) {
    int result = LoginActivity.STATUS_VALID;
    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
      result = LoginActivity.STATUS_EMPTY;
    }
    if (!PhoneUtils.isValidNumber(phone.toString())) {
      result = LoginActivity.STATUS_PHONE_INVALID;
    }
    // Password rules apply only in password mode; in code mode the second field holds the code and
    // is checked only for emptiness.
    if (mPhoneMode == LoginActivity.PHONE_MODE_PASSWORD && !PhoneUtils.isValidPassword(password)) {
      result = LoginActivity.STATUS_PASSWORD_INVALID;
    }
    mLoginView.showInvalidFormUI(result);
    return result;
  }

  @Override public void switchPhoneMode(int mode) {
    // Values other than the two known modes are stored but change no UI.
    mPhoneMode = mode;
    if (mode == LoginActivity.PHONE_MODE_CODES) {
      mLoginView.showUIWithCode();
    } else if (mode == LoginActivity.PHONE_MODE_PASSWORD) {
      mLoginView.showUIWithPassword();
    }
  }

  @Override public void getCode(String phone) {
    // The countdown starts before the request, so it runs even when the request fails.
    mTimer.start();
    mSubscriptions.add(mLoginRepository.isPhoneExists(PhoneUtils.getNumberWithCountryCode(phone))
        .flatMap(new Func1<ExistResponse, Observable<SuccessResponse>>() {
          @Override public Observable<SuccessResponse> call(ExistResponse existResponse) {
            // The code type sent depends on whether the phone exists, and the same check records
            // mMode for loginOrSignUp.
            int type;
            if (!existResponse.isExists()) {
              mMode = LoginActivity.MODE_SIGN_UP;
              type = 1;
            } else {
              mMode = LoginActivity.MODE_SIGN_IN;
              type = 4;
            }
            return mLoginRepository.getCode(PhoneUtils.getNumberWithCountryCode(phone), type);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<SuccessResponse>() {
          @Override public void call(SuccessResponse successResponse) {
            if (mLoginView != null && successResponse.isSuccess()) {
              mLoginView.onGetCodeSuccess();
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
            if (mLoginView != null) {
              mLoginView.onGetCodeFailed(throwable);
            }
          }
        }));
  }

  @Override public void loginOrSignUp(String phone, String pass) {
    // Relies on mMode from getCode; before a code was requested (mMode 0) only a password
    // sign-in runs, and the server tells whether the phone is registered.
    if (mMode == LoginActivity.MODE_SIGN_UP) {
      if (mPhoneMode == LoginActivity.PHONE_MODE_CODES) {
        mLoginView.jumpSignUpByPhone(PhoneUtils.getNumberWithCountryCode(phone), pass);
      } else {
        // In password mode an unregistered phone fails locally with a built UserNotFoundError,
        // without any request, and the view gets it as a login failure.
        MetaResponse meta = new MetaResponse();
        meta.setCode("UserNotFoundError");
        meta.setMessage("用户不存在");
        mLoginView.onLoginFailed(new APIException(meta));
      }
    }
    // Kept apart from the sign-up branch, but mMode can match only one of the two; with mMode 0 in
    // code mode neither branch runs and nothing happens.
    if (mMode == LoginActivity.MODE_SIGN_IN || mMode == 0 && mPhoneMode == LoginActivity.PHONE_MODE_PASSWORD) {
      if (mPhoneMode == LoginActivity.PHONE_MODE_CODES) {
        loginByCode(PhoneUtils.getNumberWithCountryCode(phone), pass);
      } else if (mPhoneMode == LoginActivity.PHONE_MODE_PASSWORD) {
        loginByPassword(PhoneUtils.getNumberWithCountryCode(phone), pass);
      }
    }
  }

  private void loginByCode(String phone, String password) {
    // The modes and the phone are stored before the request because the shared subscriber reads
    // them when the result arrives.
    mLoginMode = LoginActivity.LOGIN_MODE_PHONE;
    mPhoneMode = LoginActivity.PHONE_MODE_CODES;
    mLoginPhone = phone;
    mLoginCode = password;
    MLog.d(TAG, "loginByCode phone = %s", phone);
    // Builds the phone-and-code JSON, encrypts it and logs in; if the JSON were empty,
    // getEncodedUser would throw here, on the caller's thread.
    loginInternal(getEncodedUser(new Gson().toJson(
        new LoginUserInfo.PhoneCodeUser(phone, password))));
  }

  private void loginByPassword(String phone, String password) {
    mLoginMode = LoginActivity.LOGIN_MODE_PHONE;
    mPhoneMode = LoginActivity.PHONE_MODE_PASSWORD;
    mLoginPhone = phone;
    MLog.d(TAG, "loginByPassword phone = %s", phone);
    loginInternal(getEncodedUser(new Gson().toJson(
        new LoginUserInfo.PhonePasswordUser(phone, password))));
  }

  @Override public void loginBySNS(String type) {
    // Set before subscribing so the shared subscriber routes the result as an SNS login.
    mLoginMode = LoginActivity.LOGIN_MODE_SNS;

    mSubscriptions.add(getAuthorizedInfo(type).map(new Func1<AuthorizedSnsInfo, String>() {
      @Override public String call(AuthorizedSnsInfo authorizedSnsInfo) {
        // Stores the authorization for sign-up, and the type and id for saveLoginInfo, before
        // building the request.
        mAuthorizedSnsInfo = authorizedSnsInfo;
        String openType = authorizedSnsInfo.getOpenType();
        MLog.d(TAG, "loginBySNS openType = %s,openId = %s", openType,
            authorizedSnsInfo.getOpenId());
        mSnsType = openType;
        mSnsId = authorizedSnsInfo.getOpenId();
        String user = null;
        Gson gson = new Gson();
        // The JSON follows the authorized open type, not the requested one; an unmatched type
        // leaves user null, so getEncodedUser throws and the exception reaches the subscriber's
        // onError as a login failure.
        if (openType.equals("wx")) {
          user = gson.toJson(LoginUserInfo.SnsUser.newWXUser(authorizedSnsInfo.getOpenId()));
        } else if (openType.equals("wb")) {
          user = gson.toJson(LoginUserInfo.SnsUser.newWBUser(authorizedSnsInfo.getOpenId()));
        } else if (openType.equals("qq")) {
          user = gson.toJson(LoginUserInfo.SnsUser.newQQUser(authorizedSnsInfo.getOpenId()));
        } else if (openType.equals("fb")) {
          user = gson.toJson(LoginUserInfo.SnsUser.newFBUser(authorizedSnsInfo.getOpenId()));
        }
        return getEncodedUser(user);
      }
    }).flatMap(new Func1<String, Observable<LoginUserResponse>>() {
      @Override public Observable<LoginUserResponse> call(String user) {
        return mLoginRepository.login(user);
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(newUserSubscriber()));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwards every activity result to the helper, which was built with the login activity.
    mSnsAuthHelper.onActivityResult(requestCode, resultCode, data);
  }

  private Observable<AuthorizedSnsInfo> getAuthorizedInfo(String sns) {
    // Maps "wx", "wb" and "qq" to the helper's matching retrieval calls.
    if (sns.equals("wx")) {
      return mSnsAuthHelper.retrieveWxInfo();
    } else if (sns.equals("wb")) {
      return mSnsAuthHelper.retrieveWbInfo();
    } else if (sns.equals("qq")) {
      return mSnsAuthHelper.retrieveQQInfo();
    }
    return null;
  }

  private String getEncodedUser(String user) {
    // Empty JSON is rejected up front with a NullPointerException.
    if (TextUtils.isEmpty(user)) {
      throw new NullPointerException("user json can not be empty");
    }
    String encodedUser = null;
    try {
      // Encrypts with the repository's key; on any exception the trace is printed and null is
      // returned.
      encodedUser = AES.encrypt(user, mLoginRepository.getAESKey());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return encodedUser;
  }

  private void loginInternal(String encodedUser) {
    // Both phone logins share this path, each with a new subscriber added to the composite so
    // detachView cancels it.
    mSubscriptions.add(mLoginRepository.login(encodedUser)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(newUserSubscriber()));
  }

  private void saveLoginInfo() {
    // Saves either the phone or the SNS type and id, according to mLoginMode.
    if (mLoginMode == LoginActivity.LOGIN_MODE_PHONE) {
      mLoginRepository.savePhoneAccount(mLoginPhone);
    } else if (mLoginMode == LoginActivity.LOGIN_MODE_SNS) {
      mLoginRepository.saveSnsAccount(mSnsType, mSnsId);
    }
  }

  @Override public void attachView(LoginViewBase view) {
    // The view is set before switchPhoneMode, which calls it; each attach resets to phone login
    // with codes and reloads the background.
    mLoginView = (LoginContract.View) view;
    mLoginMode = LoginActivity.LOGIN_MODE_PHONE;
    switchPhoneMode(LoginActivity.PHONE_MODE_CODES);
    getBackground();
  }

  @Override public void detachView() {
    // The view is cleared first so callbacks still in flight skip UI work.
    mLoginView = null;
    mSubscriptions.unsubscribe();
  }

  @Override public void getBackground() {
    // Failures only print a trace, and the view is not told.
    mSubscriptions.add(mLoginRepository.getLoginBackground()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<LoginAdResponse>() {
          @Override public void call(LoginAdResponse adResponse) {
            if (mLoginView != null) {
              mLoginView.showBackground(adResponse.getAd());
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        }));
  }
}
