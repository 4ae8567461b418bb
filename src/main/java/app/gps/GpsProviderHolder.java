/*
 * Keeps one presenter in a static field, and setProvider replaces whatever reference was stored
 * before.
 */
package app.gps;

import android.annotation.SuppressLint;

import ai.flight.ui.FlightLogPresenter;

public class GpsProviderHolder {

    @SuppressLint("StaticFieldLeak")
    private static FlightLogPresenter provider;

    public static void setProvider(FlightLogPresenter provider) {
        GpsProviderHolder.provider = provider;
    }

}
