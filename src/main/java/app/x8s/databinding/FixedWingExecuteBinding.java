/*
 * Exposes the single tip view of the fixed-wing execute layout. The layout is inflated through the
 * data binding library by the static inflate methods.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public abstract class FixedWingExecuteBinding extends ViewDataBinding {
    public final X8AiTipWithCloseView tipView;
    /**
     * Stores the one tip view after handing the standard arguments to ViewDataBinding.
     */
    protected FixedWingExecuteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , X8AiTipWithCloseView tipView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipView = tipView;
    }

    public static FixedWingExecuteBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FixedWingExecuteBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // Inflates x8m_midaro_fixedwing_excute_fragment. The returned binding is cast to this
        // type, which assumes that the class registered for the layout extends it.
        return (FixedWingExecuteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x8m_midaro_fixedwing_excute_fragment, root, attachToRoot, component);
    }
}
