package androidx.webkit.internal;

/**
 * Stand-in for androidx.webkit's WebViewGlueCommunicator (androidx.webkit is not served): the way to
 * the installed WebView's support-library glue.
 */
public class WebViewGlueCommunicator {
    private static final WebViewProviderFactory FACTORY = new WebViewProviderFactory();

    public static WebViewProviderFactory getFactory() {
        return FACTORY;
    }

    public static WebkitToCompatConverter getCompatConverter() {
        return FACTORY.getWebkitToCompatConverter();
    }
}
