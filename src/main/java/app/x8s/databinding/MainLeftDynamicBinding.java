/*
 * Declares a content frame and a divider for a left-side dynamic layout. Its static inflate
 * helpers inflate one fixed layout resource through ViewDataBinding.inflateInternal, and the
 * three-argument form supplies DataBindingUtil's default component.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class MainLeftDynamicBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Typed as plain View, so any view class in the layout fits.
     */
    @NonNull
    public final View divider;

    protected MainLeftDynamicBinding(Object bindingComponent, View root, int localFieldsCount, FrameLayout contentFrame, View divider) {
        super(bindingComponent, root, localFieldsCount);
        this.contentFrame = contentFrame;
        this.divider = divider;
    }

    @NonNull
    public static MainLeftDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainLeftDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the layout's binding class is this type or a subclass.
        return (MainLeftDynamicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_left_dynamic_fragment, root, attachToRoot, component);
    }
}
