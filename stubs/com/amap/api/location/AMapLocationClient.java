// Stand-in for AMap location SDK's AMapLocationClient (not served): there is no AMap location service,
// so it delivers no fix; it keeps the listener and whether it was started.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
