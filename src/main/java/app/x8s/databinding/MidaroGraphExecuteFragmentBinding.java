/*
 * Abstract data binding class for layout x8m_midaro_graph_excute_fragment, holding the included
 * next-view binding and two image views. The static inflate methods build the concrete binding for
 * that layout, with the three-argument form supplying the default binding component. The protected
 * constructor only stores the references.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;

public abstract class MidaroGraphExecuteFragmentBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ViewBindingBase nextView;
    public final ImageView changeAngleImage;
    public final TwoStateImageView editImage;

    protected MidaroGraphExecuteFragmentBinding(Object bindingComponent, View root, int localFieldCount,ViewBindingBase nextView, ImageView changeAngleImage, TwoStateImageView editImage) {
        super(bindingComponent, root, localFieldCount);
        this.nextView = nextView;
        this.changeAngleImage = changeAngleImage;
        this.editImage = editImage;
    }

    public static MidaroGraphExecuteFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MidaroGraphExecuteFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (MidaroGraphExecuteFragmentBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.x8m_midaro_graph_excute_fragment, root, attachToRoot, bindingComponent);
    }
}
