/*
 * On each start command, this service queues two tasks on ThreadPoolHelper's long-task pool: one
 * only obtains the SPStoreManager instance, and the other starts OAuth authorization when no
 * access token is stored. The code shown sets no order between the two tasks. Binding is not
 * offered, so the service is driven only by start commands.
 */
package com.briritor.libdownfw.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.network.DownloadManager;
import com.briritor.network.FwManager;

import app.playback.network.OauthLoginHelper;
import app.util.ThreadPoolHelper;

public class AppInitService extends Service {

    FwManager fwManager = new FwManager();
    DownloadManager downloadManager=new DownloadManager();
    /**
     * Stays null until a run of ensureAccessToken finds no stored token; each such run replaces it
     * with a new helper.
     */
    OauthLoginHelper tokenManager;
    private volatile int startCount = 0;

    // Requests a new token only when none is stored yet
    private void ensureAccessToken() {
        String token = SPStoreManager.getInstance().getString("access_token_sp");
        // TextUtils.isEmpty treats a null and an empty stored value alike, so either one starts
        // authorization.
        if (TextUtils.isEmpty(token)) {
            tokenManager = new OauthLoginHelper();
            tokenManager.authorize();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThreadPoolHelper.executeLong(new Runnable() {
            @Override
            public void run() {
                SPStoreManager.getInstance();
            }
        });
        ThreadPoolHelper.executeLong(new Runnable() {
            @Override
            public void run() {
                ensureAccessToken();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }


}
