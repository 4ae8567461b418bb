/*
 * Typed holder pairing a TitleView with a WebView. Both are taken already resolved from the
 * inflated layout and kept in final fields for callers to configure.
 */
package app.person.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.libperson.widget.TitleView;

public abstract class WebViewBinding extends ViewDataBinding {

    @NonNull
    public final TitleView titleView;
    @NonNull
    public final WebView webView;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TitleView titleView, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.webView = webView;
    }

}
