package app.webview.settings;

import android.webkit.WebSettings;

import androidx.webkit.internal.WebSettingsAdapter;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

/**
 * 该类包含了可以设置在WebSettings上的功能方法。
 */
public class WebSettingsHelper {

    /**
     * 获取一个用于在WebSettings中使用的Adapter
     * @param webSettings WebSettings实例
     * @return 经过转换的WebSettings的Adapter
     */
    private static WebSettingsAdapter getAdapter(WebSettings webSettings) {
        return WebViewGlueCommunicator.getCompatConverter().convertSettings(webSettings);
    }

    /**
     * 通过genericValue参数来设置boolean类型的值，不支持时抛出异常
     * @param settings 需要设置WebSettings实例
     * @param genericValue 设置的值，例如打开或关闭
     */
    public static void setBooleanSetting(WebSettings settings, boolean genericValue) {
        // Unsupported WebView builds get the exception built by getUnsupportedOperationException()
        // instead of a silent no-op.
        if (WebViewFeatureInternal.ALGORITHMIC_DARKENING.isSupportedByWebView()) {
            getAdapter(settings).setAlgorithmicDarkeningAllowed(genericValue);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

    /**
     * 设置int类型的值，不支持时抛出异常
     * @param settings 设置的WebSettings实例
     * @param value 用于设置指定设置项的值
     * @deprecated 该方法已弃用。
     */
    @Deprecated
    public static void setIntegerSetting(WebSettings settings, int value) {
        // Checked in order: the framework path wins when both checks pass, and the adapter is used
        // only when the first check fails.
        if (WebViewFeatureInternal.FORCE_DARK.isSupportedByFramework()) {
            settings.setForceDark(value);
        } else if (WebViewFeatureInternal.FORCE_DARK.isSupportedByWebView()) {
            getAdapter(settings).setForceDark(value);
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }

}
