package com.briritor.host;

/**
 * Pages the app opens in its web view. They lie under the cloud's web base, which HostConstants
 * takes from its setting.
 */
public class ComonStaticURL {

    public static String getPolicyUrl() {
        return HostConstants.WEB_URL + "agreement.html";
    }

    public static String getPrivacyUrl() {
        return HostConstants.WEB_URL + "privacy.html";
    }
}
