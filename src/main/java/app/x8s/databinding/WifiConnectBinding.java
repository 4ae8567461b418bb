/*
 * Holds the close button, title and message of a connect view. It inflates
 * R.layout.x8m_main_wifi_connect_view into a binding through ViewDataBinding.inflateInternal, with
 * the type argument fixing the returned type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class WifiConnectBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    /**
     * titleText and messageText share a type, so a subclass that passes them in reversed order
     * compiles and shows each text in the other's view.
     */
    protected WifiConnectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeButton, TextView titleText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static WifiConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WifiConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WifiConnectBinding>inflateInternal(inflater, R.layout.x8m_main_wifi_connect_view, root, attachToRoot, component);
    }
}
