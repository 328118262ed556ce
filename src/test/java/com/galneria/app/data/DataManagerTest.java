/*
 * Drives DataManager against the test API server that AppTestCase starts. One test signs up, signs
 * in with a code, and reads a profile and a feed; the other replaces the stored auth key and
 * expects a refusal. Each call blocks with toBlocking().single(), so each step finishes before the
 * next one starts.
 */
package com.galneria.app.data;

import com.galneria.app.AppTestCase;
import com.galneria.app.data.local.PreferencesHelper;
import com.galneria.app.data.model.LoginUserInfo;
import com.galneria.app.data.model.RegisterUserInfo;
import com.galneria.app.data.remote.APIException;
import com.galneria.app.data.remote.request.SignUpRequest;
import com.galneria.app.data.remote.response.LoginUserResponse;
import com.galneria.app.data.remote.response.StatusResponse;
import com.galneria.app.data.security.AES;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Issues 3 and 4: the app's DataManager against the server, with the keys LauncherActivity stored. */
public class DataManagerTest extends AppTestCase {

    private static final String PHONE = "+8613800000009";
    private DataManager dm;

    @Before
    public void dataManager() {
        dm = DataManager.getInstance(app.top());
    }

    /**
     * Requests a code of the given type, then reads it from the server's backend map under
     * "phone|type", taking element 0. Type 1 is used for sign-up below and type 4 for login.
     */
    private String code(int type) {
        dm.getCode(PHONE, type).toBlocking().single();
        return server.backend.codes.get(PHONE + "|" + type)[0];
    }

    @Test
    public void signUpSignInAndLoadFeed() throws Exception {
        SignUpRequest request = new SignUpRequest();
        // The JSON of the phone and code is AES-encrypted with the key DataManager holds before it
        // is sent.
        request.setUser(AES.encrypt(new Gson().toJson(new RegisterUserInfo.PhoneUser(PHONE, code(1))),
                dm.getAESKey()));
        request.setNick("小新");
        request.setAvatar("");
        request.setBirth("2000-01-01");
        request.setProvince(32);
        // The area asserted after sign-in is what the server returns for these province and city
        // ids.
        request.setCity(2);
        request.setGender(1);
        String userId = dm.signUp(request).toBlocking().single().getUserId();

        LoginUserResponse user = dm.login(AES.encrypt(new Gson().toJson(
                new LoginUserInfo.PhoneCodeUser(PHONE, code(4))), dm.getAESKey())).toBlocking().single();
        assertEquals(userId, user.getUserId());
        dm.saveLoginUser(user);
        assertEquals("江苏 苏州", dm.getUser(userId).toBlocking().single().getArea());

        // Cursor "0" with a page size of 20 asks for the first page, and its first status is
        // checked against the server's starting data.
        List<StatusResponse> feed = dm.getStatusesByRecommend("0", 20).toBlocking().single().getData();
        assertEquals("周末的海边", feed.get(0).getText());
    }

    @Test // the server takes only requests signed with the key it handed out
    public void requestSignedWithAnotherKeyIsRefused() {
        // Replaces the key that LauncherActivity stored with one the server never issued.
        PreferencesHelper.getInstance(app.top()).putAuthKey("not-the-server-key");
        try {
            DataManager.getInstance(app.top()).getHotUsers("").toBlocking().single();
            // fail() throws an AssertionError, which the APIException catch does not swallow, so a
            // request that succeeds fails the test.
            fail();
        } catch (APIException e) {
            assertEquals("AuthError", e.code());
        }
    }
}
