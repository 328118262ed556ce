/*
 * Calls used around sign-in: checking a phone, requesting verify codes, login, sign-up, password
 * reset and phone binding, plus saving the session and account details locally.
 */
package com.galneria.app.data;

import com.galneria.app.data.remote.request.SignUpRequest;
import com.galneria.app.data.remote.response.ExistResponse;
import com.galneria.app.data.remote.response.LoginAdResponse;
import com.galneria.app.data.remote.response.LoginUserResponse;
import com.galneria.app.data.remote.response.SuccessResponse;

import rx.Observable;

public interface LoginRepository {

    /**
     * 获取 AES Key
     */
    String getAESKey();

    /**
     * DataManager stores the user id and access token from this response, and later user-scoped
     * requests depend on that token.
     */
    void saveLoginUser(LoginUserResponse user);

    void savePhoneAccount(String phone);

    /**
     * Both values are saved together as one account.
     */
    void saveSnsAccount(String openType, String openId);

    /**
     * 获取登录页背景
     */
    Observable<LoginAdResponse> getLoginBackground();

    /**
     * 根据手机号，判断该用户是否存在
     */
    Observable<ExistResponse> isPhoneExists(String phoneNumber);

    /**
     * 生成手机验证码
     *
     * @param type 验证码类型
     */
    Observable<SuccessResponse> getCode(String phone, int type);

    /**
     * Takes the login payload as one string and yields the user object that is later passed to
     * saveLoginUser.
     */
    Observable<LoginUserResponse> login(String user);

    /**
     * 找回密码
     */
    Observable<SuccessResponse> findPassword(String phone, String password, String verifyCode);

    /**
     * 注册用户接口
     */
    Observable<LoginUserResponse> signUp(SignUpRequest request);

    /**
     * 绑定手机
     */
    Observable<SuccessResponse> bindPhone(String phone, String password, String code);

}
