/*
 * Abstract data binding class for layout x8m_gimbal_xyz_adjust_fragment, holding final references
 * to its views: two percent relative layouts, two buttons, a tip view, a percent linear layout and
 * one adjust layout per axis. The static inflate methods build a concrete instance from that
 * layout, with the short overload passing the default binding component to the long one. The
 * concrete class calls the protected constructor, which only stores each view in parameter order.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8GimbalXYZAdjustRelayout;
import com.briritor.kernel.percent.PercentLinearLayout;
import com.briritor.kernel.percent.PercentRelativeLayout;

public abstract class GimbalXyzAdjustBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final PercentRelativeLayout firstLayout;
    public final PercentRelativeLayout secondLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final X8AiTipWithCloseView tipView;
    public final PercentLinearLayout linearLayout;
    /**
     * xAdjust, yAdjust and zAdjust share one type, so the compiler cannot catch two axes passed in
     * swapped order; the fields would then point at the wrong axis.
     */
    public final X8GimbalXYZAdjustRelayout xAdjust;
    public final X8GimbalXYZAdjustRelayout yAdjust;
    public final X8GimbalXYZAdjustRelayout zAdjust;

    protected GimbalXyzAdjustBinding(Object bindingComponent, View root, int localFieldCount,PercentRelativeLayout firstLayout, PercentRelativeLayout secondLayout, Button firstButton, Button secondButton, X8AiTipWithCloseView tipView, PercentLinearLayout linearLayout, X8GimbalXYZAdjustRelayout xAdjust, X8GimbalXYZAdjustRelayout yAdjust, X8GimbalXYZAdjustRelayout zAdjust) {
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.tipView = tipView;
        this.linearLayout = linearLayout;
        this.xAdjust = xAdjust;
        this.yAdjust = yAdjust;
        this.zAdjust = zAdjust;
    }

    public static GimbalXyzAdjustBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GimbalXyzAdjustBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns the binding that DataBindingUtil builds for this layout, cast to this type. With
        // root null and attachToRoot false, the view is left unattached.
        return (GimbalXyzAdjustBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.x8m_gimbal_xyz_adjust_fragment, root, attachToRoot, bindingComponent);
    }
}
