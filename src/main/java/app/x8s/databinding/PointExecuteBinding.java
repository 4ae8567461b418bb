/*
 * Exposes the views of the point execute layout, including nextLayout, a nested binding for an
 * included layout. The static inflate methods inflate x8m_midaro_point_excute_fragment through the
 * data binding library and cast the result to this type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public abstract class PointExecuteBinding extends ViewDataBinding {
    /**
     * Is a binding rather than a view, so the views of the included layout are reached through its
     * fields.
     */
    public final ButtonSeekBarBinding nextLayout;
    public final X8AiTipWithCloseView tipView;
    public final ImageView nextImage;
    public final ImageView vcTargetImage;
    /**
     * Stores the four references in parameter order after the standard ViewDataBinding arguments.
     */
    protected PointExecuteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonSeekBarBinding nextLayout
        , X8AiTipWithCloseView tipView
        , ImageView nextImage
        , ImageView vcTargetImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextLayout = nextLayout;
        this.tipView = tipView;
        this.nextImage = nextImage;
        this.vcTargetImage = vcTargetImage;
    }

    public static PointExecuteBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PointExecuteBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // The cast assumes that the binding class registered for this layout extends this one.
        return (PointExecuteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x8m_midaro_point_excute_fragment, root, attachToRoot, component);
    }
}
