/*
 * Runs a two-step OAuth flow on one OuthVerificationTask: authorize asks for an authorization
 * code, and a successful callback exchanges that code for an access token on the same task.
 */
package app.playback.network;

import com.briritor.network.oauth2.CallBackListner;
import com.briritor.network.oauth2.OuthVerificationTask;

public class OauthLoginHelper {
    OuthVerificationTask verificationTask = new OuthVerificationTask();

    public void authorize() {
        verificationTask.getAuthorizationCode(new CallBackListner() {
            @Override
            public void onSuccess(Object callbackInfo) {
                // The callback result is cast to String, so any other result type throws
                // ClassCastException.
                String code = (String) callbackInfo;
                verificationTask.getAccessToken(code);
            }
        });
    }
}
