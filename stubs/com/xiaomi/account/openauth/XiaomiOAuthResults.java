package com.xiaomi.account.openauth;

/**
 * Stand-in for the Xiaomi account OpenAuth SDK's XiaomiOAuthResults (the authorization code).
 */
public class XiaomiOAuthResults {
    private String code;

    public String getCode() {
        return code;
    }
}
