/*
 * Signs a user in with the Xiaomi account SDK. startLogin stores the context and callback, starts
 * the OAuth code request on the activity and passes the future to handleAuthFuture. That method
 * waits for the code on an io thread and exchanges it through UserManager for profile JSON. The
 * JSON is parsed into LoginResponse, and the user or a failure message reaches the callback on the
 * main thread. The context passed in must be an Activity, and onActivityResult takes no part
 * because the result arrives through the future.
 */
package daldara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.Logger;

import com.briritor.network.UserManager;
import com.briritor.network.entity.UserDto;
import com.briritor.thirdpartysdk.R;
import com.google.gson.Gson;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import java.io.IOException;
import java.util.Arrays;

import login.LoginCallback;
import login.LoginHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class DaldaRaHandler implements LoginHandler {

    private Context context;
    private LoginCallback callback;

    @Override
    public void startLogin(Context context, LoginCallback callback) {
        // Kept in fields because the asynchronous consumers in handleAuthFuture read them after
        // this method has returned.
        this.context = context;
        this.callback = callback;

        final long appId = 0L;
        final String redirectUrl = "http://login.example";
        final int[] scopes = new int[]{1, 3};

        XiaomiOAuthFuture<XiaomiOAuthResults> fut;
        // Any failure while starting, including a context that isn't an Activity and so fails the
        // cast, reports the generic login-result string.
        try {
            fut = new XiaomiOAuthorize()
                    .setAppId(appId)
                    .setRedirectUrl(redirectUrl)
                    .setScope(Arrays.copyOf(scopes, scopes.length))
                    .setKeepCookies(true)
                    .setNoMiui(false)
                    .setSkipConfirm(false)
                    .startGetOAuthCode((Activity) context);
            handleAuthFuture(fut);
        } catch (Exception e) {
            Logger.logException("xiaomi", "小米账号登录异常", e);
            if (callback != null) callback.onLoginFailed(context.getResources().getString(R.string.login_result));
        }
    }


    private void handleAuthFuture(XiaomiOAuthFuture<XiaomiOAuthResults> future) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // getResult waits until authorization ends, which is why subscribeOn moves
                        // this onto an io thread; an exception thrown here reaches the error
                        // consumer.
                        emitter.onNext(future.getResult().getCode());
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<String, UserDto>() {
                    @Override
                    public UserDto apply(String code) throws Exception {
                        Log.d("xiaomi", "code received");
                        // The network call and JSON parse also run on the io thread;
                        // fetchXiaomiProfile rethrows an IOException unchecked so that it ends in
                        // the error consumer.
                        LoginResponse loginResponse = fetchXiaomiProfile(code);
                        return loginResponse.getUser();

                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<UserDto>() {
                    @Override
                    public void accept(UserDto user) throws Exception {
                        Log.d("xiaomi", "user profile=>" + user);
                        // Runs on the main thread because of observeOn.
                        if (callback != null) {
                            callback.onLoginSuccess(user);
                        }
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Every failure, whether in authorization, network or parsing, maps to the
                        // same login-result string.
                        Log.e("xiaomi", "获取token异常", throwable);
                        if (callback != null) {
                            callback.onLoginFailed(context.getResources().getString(R.string.login_result));
                        }
                    }
                });
    }

    private LoginResponse fetchXiaomiProfile(String authCode) {
        try {
            String xiaomiUserInfo = UserManager.getIntance().getXiaomiUserProfile(authCode, "YOUR_XIAOMI_APP_ID");
            Logger.log("xiaomi", "getXiaomiUserInfo=>" + xiaomiUserInfo);
            Gson gson = new Gson();
            // Only the data member is mapped, as declared in LoginResponse.
            return gson.fromJson(xiaomiUserInfo, LoginResponse.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 无需处理
    }
}
