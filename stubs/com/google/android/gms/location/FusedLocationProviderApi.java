// Stand-in for Play services' FusedLocationProviderApi (play-services-location, not served): there is no
// fused location service, so it delivers no fix; it keeps the callbacks that asked for updates.
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class FusedLocationProviderApi {

    public final List<LocationCallback> callbacks = new ArrayList<>();

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
        callbacks.remove(callback);
    }
}
