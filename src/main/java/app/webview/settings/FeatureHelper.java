package app.webview.settings;

import androidx.webkit.internal.WebViewFeatureInternal;

/**
 * 该类用于检测对应的WebView支持的功能
 */
public class FeatureHelper {

	/**
	 * 检测指定功能特性是否支持
	 * @param feature 功能特性
	 * @return 若指定功能特性支持则返回true
	 */
	public static boolean isFeatureSupported(String feature) {
		// Each call asks WebViewFeatureInternal afresh; this class caches nothing.
		return WebViewFeatureInternal.isSupported(feature);
	}

}
