/*
 * Runs the two HTTP POSTs of an authorization-code flow against HostConstants.OAUTH_URL.
 * getAuthorizationCode posts to "authorize" and passes the returned code to a listener.
 * getAccessToken posts that code to "token" and stores the access token it gets back. Both calls
 * run asynchronously through HttpClient.execute, so the caller has to wait for the listener before
 * it calls getAccessToken with the code. On failure both methods only write to the log: the
 * listener is not called and nothing is stored.
 */
package com.briritor.network.oauth2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briritor.host.HostConstants;
import com.briritor.kernel.store.shared.SPStoreManager;

import app.http.HttpRequests;
import app.http.RequestParams;
import app.net.HttpClient;
import app.util.Logger;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;

/**
 * The app's own OAuth token: an authorization code first, then the access token it is exchanged
 * for, kept under "access_token_sp".
 */
public class OuthVerificationTask {
    /**
     * Sent as client_id on both requests, since in OAuth the token request names the same client
     * that the code was issued to.
     */
    public static final String CLIENT_ID = "x8s-app";

    /**
     * The listener gets the authorization code (a String); a failure is only logged.
     */
    public void getAuthorizationCode(final CallBackListner listener) {
        RequestParams params = new RequestParams();
        params.put("client_id", CLIENT_ID);
        params.put("response_type", "code");
        HttpClient.execute(HttpRequests.buildPost(HostConstants.OAUTH_URL + "authorize", params),
                new ApiCallback(new ResultListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // obj.toString() has to be JSON text; fastjson throws inside this callback
                        // when it is not.
                        JSONObject reply = JSON.parseObject(obj.toString());
                        String code = reply.getString("code");
                        // A reply with no "code" field is dropped without a signal: the listener
                        // is never called, so a caller waiting on it keeps waiting.
                        if (code != null) {
                            listener.onSuccess(code);
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        Logger.log("oauth", "authorization code failed: " + obj);
                    }
                }));
    }

    /**
     * Exchanges a code from getAuthorizationCode for a token. Nothing is returned; the token only
     * ends up in SPStoreManager under "access_token_sp".
     */
    public void getAccessToken(String code) {
        RequestParams params = new RequestParams();
        params.put("client_id", CLIENT_ID);
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        HttpClient.execute(HttpRequests.buildPost(HostConstants.OAUTH_URL + "token", params),
                new ApiCallback(new ResultListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        String token = JSON.parseObject(obj.toString()).getString("access_token");
                        // A reply with no token leaves any token already stored in place rather
                        // than clearing it.
                        if (token != null) {
                            SPStoreManager.getInstance().saveString("access_token_sp", token);
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        Logger.log("oauth", "access token failed: " + obj);
                    }
                }));
    }
}
