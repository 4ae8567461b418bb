package com.briritor.network.entity;

import java.io.Serializable;

/**
 * The signed-in user as the cloud returns it: the account id and the token later calls carry.
 */
public class UserDto implements Serializable {
    private String fimiId;
    private String fimiIdToken;

    public String getFimiId() {
        return fimiId;
    }

    public void setFimiId(String fimiId) {
        this.fimiId = fimiId;
    }

    public String getFimiIdToken() {
        return fimiIdToken;
    }

    public void setFimiIdToken(String fimiIdToken) {
        this.fimiIdToken = fimiIdToken;
    }
}
