package com.briritor.network;

import com.briritor.host.HostConstants;
import com.briritor.network.entity.RestPswDto;

import java.io.IOException;

import app.http.HttpRequests;
import app.http.RequestParams;
import app.net.HttpClient;
import drone.callback.ApiCallback;

/**
 * Account calls: sign-in, the user-right e-mail, the e-mailed security code and password reset, and
 * the Xiaomi profile lookup.
 */
public class UserManager extends BaseManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getIntance() {
        return INSTANCE;
    }

    /**
     * type "1" signs in with an e-mail address, "0" with a phone number. The reply's data is a UserDto.
     */
    public void loginFmUser(String account, String password, String type, ApiCallback apiCallback) {
        post(HostConstants.USER_URL + "login",
                params("account", account, "password", password, "type", type), apiCallback);
    }

    /**
     * Asks the cloud to e-mail the user about their rights over their data (the user-right request).
     */
    public void sendEmail(String email, String country, String product, ApiCallback apiCallback) {
        post(HostConstants.USER_URL + "sendEmail",
                params("email", email, "country", country, "product", product), apiCallback);
    }

    public void getSecurityCode(String email, String type, String codeType, ApiCallback apiCallback) {
        post(HostConstants.USER_URL + "sendCode",
                params("email", email, "type", type, "codeType", codeType), apiCallback);
    }

    public void resetPassword(RestPswDto dto, ApiCallback apiCallback) {
        post(HostConstants.USER_URL + "resetPassword",
                params("email", dto.getEmail(), "code", dto.getCode(), "password", dto.getPassword(),
                        "confirmPassword", dto.getConfirmPassword(), "checkPsw", dto.getCheckPsw()), apiCallback);
    }

    /**
     * Blocks the calling thread; the reply is a JSON text whose "data" is a UserDto.
     */
    public String getXiaomiUserProfile(String code, String appId) throws IOException {
        RequestParams params = params("code", code, "appId", appId);
        return HttpClient.executeSync(HttpRequests.buildPost(HostConstants.USER_URL + "xiaomi/profile", params));
    }
}
