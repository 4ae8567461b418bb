package app.webview.settings;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

/**
 * 该类包含了可访问全局WebView的方法
 */
public class WebViewHelper {

	public interface Marker { }

	private static final Uri wildcardUri = Uri.parse("*");
	private static final Uri emptyUri = Uri.parse("");

	/**
	 * 获取WebView包信息
	 * @return WebView的PackageInfo
	 */
	public static PackageInfo getWebViewPackageInfo() {
		return WebView.getCurrentWebViewPackage();
	}

	/**
	 * 获取可提供Statics的对象
	 * @return  提供getStatics()的对象
	 */
	private static WebViewProviderFactory getStaticsAdapter() {
		return WebViewGlueCommunicator.getFactory();
	}

	/**
	 * 使用此方法检测多进程在WebView是否可用，不支持时抛出异常
	 * @return  true 启用多进程
	 */
	public static boolean isMultiProcessEnabled() {
		// Throws rather than returning false when unsupported, so false comes back only after the
		// MULTI_PROCESS check has passed.
		if (WebViewFeatureInternal.MULTI_PROCESS.isSupportedByWebView()) {
			return getStaticsAdapter().getStatics().isMultiProcessEnabled();
		} else {
			throw WebViewFeatureInternal.getUnsupportedOperationException();
		}
	}
}
