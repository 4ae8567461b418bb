/*
 * Listener that receives either an FcSportState message or a GimbalState.
 */
package app.x8.callback;

import app.message.FcSportState;

import aircraft.state.GimbalState;

public interface StatusCallback {

    void onStatus(FcSportState sportState);

    void onDetail(GimbalState state);

}
