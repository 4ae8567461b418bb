package app.webview.settings;

import f3.i0_2;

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
		// Each call asks i0_2 afresh; this class caches nothing.
		return i0_2.b(feature);
	}

}
