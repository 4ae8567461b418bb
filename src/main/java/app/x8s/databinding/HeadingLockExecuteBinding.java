/*
 * Declares a heading lock screen binding that holds a nested panel binding and a close icon, plus
 * static inflate helpers. Both helpers inflate one fixed layout resource through
 * ViewDataBinding.inflateInternal; the shorter one supplies DataBindingUtil's default component.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class HeadingLockExecuteBinding extends ViewDataBinding {

    /**
     * This is a nested binding, not a view; it has its own root and fields for the included
     * panel's views.
     */
    @NonNull
    public final MidaroMainBaseBinding lockPanel;

    @NonNull
    public final ImageView closeIcon;

    protected HeadingLockExecuteBinding(Object bindingComponent, View root, int localFieldsCount, MidaroMainBaseBinding lockPanel, ImageView closeIcon) {
        super(bindingComponent, root, localFieldsCount);
        this.lockPanel = lockPanel;
        this.closeIcon = closeIcon;
    }

    @NonNull
    public static HeadingLockExecuteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeadingLockExecuteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the layout's binding class is this type or a subclass of it.
        return (HeadingLockExecuteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x8m_midaro_headinglock_excute_fragment, root, attachToRoot, component);
    }
}
