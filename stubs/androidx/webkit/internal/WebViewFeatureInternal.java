/*
 * Answers three named WebView features by API level or by the WebView's list; other names throw
 * here, though androidx.webkit knows many more.
 */
package androidx.webkit.internal;

import android.os.Build;

/**
 * Stand-in for androidx.webkit's WebViewFeatureInternal (androidx.webkit is not served): the
 * features the app asks about and whether this device has them.
 */
public class WebViewFeatureInternal {
    public static final ApiFeature ALGORITHMIC_DARKENING = new ApiFeature("ALGORITHMIC_DARKENING", 0);
    public static final ApiFeature MULTI_PROCESS = new ApiFeature("MULTI_PROCESS", 0);
    public static final ApiFeature FORCE_DARK = new ApiFeature("FORCE_DARK", Build.VERSION_CODES.Q);

    private static final ApiFeature[] FEATURES = {ALGORITHMIC_DARKENING, MULTI_PROCESS, FORCE_DARK};

    public static boolean isSupported(String publicFeatureValue) {
        for (ApiFeature feature : FEATURES) {
            if (feature.getPublicFeatureName().equals(publicFeatureValue)) {
                return feature.isSupported();
            }
        }
        throw new RuntimeException("Unknown feature " + publicFeatureValue);
    }

    public static UnsupportedOperationException getUnsupportedOperationException() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
