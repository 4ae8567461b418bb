package com.xiaomi.account.openauth;

import java.io.IOException;

/**
 * Stand-in for the Xiaomi account OpenAuth SDK's XiaomiOAuthFuture: there is no Xiaomi account service
 * here, so the authorization always ends in an error.
 */
public class XiaomiOAuthFuture<V> {
    public V getResult() throws IOException {
        throw new IOException("Xiaomi account sign-in is not available");
    }
}
