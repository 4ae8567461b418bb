package com.briritor.network.entity;

/**
 * The reply every cloud call gives: a success flag, an error code when it failed, and the payload.
 * Callers read data through toString() and parse it again into the type they expect.
 */
public class NetModel extends NetResult<Object> {

    public boolean isSuccess() {
        return getSuccess();
    }
}
