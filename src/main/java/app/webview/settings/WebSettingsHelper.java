package app.webview.settings;

import android.webkit.WebSettings;

import f3.a0_2;
import f3.h0_2;
import f3.i0_2;
import f3.j0_2;

/**
 * 该类包含了可以设置在WebSettings上的功能方法。
 */
public class WebSettingsHelper {

    /**
     * 获取一个用于在WebSettings中使用的Adapter
     * @param webSettings WebSettings实例
     * @return 经过转换的WebSettings的Adapter
     */
    private static h0_2 getAdapter(WebSettings webSettings) {
        return j0_2.c().c(webSettings);
    }

    /**
     * 通过genericValue参数来设置boolean类型的值，不支持时抛出异常
     * @param settings 需要设置WebSettings实例
     * @param genericValue 设置的值，例如打开或关闭
     */
    public static void setBooleanSetting(WebSettings settings, boolean genericValue) {
        // Unsupported WebView builds get the exception built by i0_2.a() instead of a silent
        // no-op.
        if (i0_2.P.c()) {
            getAdapter(settings).a(genericValue);
        } else {
            throw i0_2.a();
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
        // Checked in order: the a0_2 path wins when both checks pass, and the adapter is used only
        // when the first check fails.
        if (i0_2.S.b()) {
            a0_2.d(settings, value);
        } else if (i0_2.S.c()) {
            getAdapter(settings).b(value);
        } else {
            throw i0_2.a();
        }
    }

}
