package androidx.webkit.internal;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;

/**
 * Stand-in for androidx.webkit's WebViewProviderFactory (androidx.webkit is not served). The WebView
 * here is the platform's, without the support-library glue: like androidx.webkit's factory for such
 * a WebView, it reports no features and has none of the glue's objects.
 */
public class WebViewProviderFactory {
    public String[] getWebViewFeatures() {
        return new String[0];
    }

    public StaticsBoundaryInterface getStatics() {
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }

    public WebkitToCompatConverter getWebkitToCompatConverter() {
        throw WebViewFeatureInternal.getUnsupportedOperationException();
    }
}
