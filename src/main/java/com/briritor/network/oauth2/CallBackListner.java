package com.briritor.network.oauth2;

/**
 * Receives the result of an OAuth step.
 */
public interface CallBackListner {
    void onSuccess(Object callbackInfo);
}
