package androidx.webkit.internal;

import android.os.Build;

import java.util.Arrays;

/**
 * Stand-in for androidx.webkit's ApiFeature (androidx.webkit is not served): a WebView feature that
 * the framework has from an API level on, or that the WebView's support-library glue reports.
 */
public class ApiFeature {
    private final String publicFeatureValue;
    /** The API level the framework has the feature from; 0 when only the WebView can have it. */
    private final int frameworkSdk;

    ApiFeature(String publicFeatureValue, int frameworkSdk) {
        this.publicFeatureValue = publicFeatureValue;
        this.frameworkSdk = frameworkSdk;
    }

    public String getPublicFeatureName() {
        return publicFeatureValue;
    }

    public boolean isSupportedByFramework() {
        return frameworkSdk > 0 && Build.VERSION.SDK_INT >= frameworkSdk;
    }

    public boolean isSupportedByWebView() {
        return Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()).contains(publicFeatureValue);
    }

    public boolean isSupported() {
        return isSupportedByFramework() || isSupportedByWebView();
    }
}
