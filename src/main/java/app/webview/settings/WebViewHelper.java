package app.webview.settings;

import android.content.pm.PackageInfo;
import android.net.Uri;

import f3.i0_2;
import f3.j0_2;
import f3.k0_2;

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
		return f3.d_2.a();
	}

	/**
	 * 获取可提供Statics的对象
	 * @return  提供getStatics()的对象
	 */
	private static k0_2 getStaticsAdapter() {
		return j0_2.d();
	}

	/**
	 * 使用此方法检测多进程在WebView是否可用，不支持时抛出异常
	 * @return  true 启用多进程
	 */
	public static boolean isMultiProcessEnabled() {
		// Throws rather than returning false when unsupported, so false comes back only after the
		// i0_2.R check has passed.
		if (i0_2.R.c()) {
			return getStaticsAdapter().getStatics().isMultiProcessEnabled();
		} else {
			throw i0_2.a();
		}
	}
}
