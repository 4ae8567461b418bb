/*
 * Holds typed fields for the screw-execute layout: one nested binding for an included layout and
 * six views, each set once by the protected constructor from a subclass. The two inflate overloads
 * differ only in whether the caller names a binding component. The shorter one passes
 * DataBindingUtil's default, and both end in inflateInternal with this layout id.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

/**
 * Typed handles to layout x8m_midaro_screw_excute_fragment. screwNextView is a nested binding for
 * an included layout, not a plain view.
 */
public abstract class AiScrewExecuteBinding extends ViewDataBinding {

    /**
     * The arguments are positional, with screwNextView first. A subclass must cast its slots to
     * exactly this order and these types.
     */
    protected AiScrewExecuteBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,TabSettingsBinding screwNextView
        ,X8AiTipWithCloseView tipView
        ,TextView setDot
        ,ImageView surroundBg
        ,ImageView targetImage
        ,RelativeLayout radiusLayout
        ,TextView radiusText
        ) {
        // The base class is set up first, so the fields are only assigned after it exists.
        super(_bindingComponent, _root, _localFieldCount);
        this.screwNextView = screwNextView;
        this.tipView = tipView;
        this.setDot = setDot;
        this.surroundBg = surroundBg;
        this.targetImage = targetImage;
        this.radiusLayout = radiusLayout;
        this.radiusText = radiusText;
    }
    /**
     * The subclass invalidates and executes this child together with the parent, so callers don't
     * drive it separately.
     */
    public final TabSettingsBinding screwNextView;
    public final X8AiTipWithCloseView tipView;
    public final TextView setDot;
    public final ImageView surroundBg;
    public final ImageView targetImage;
    public final RelativeLayout radiusLayout;
    public final TextView radiusText;
    /**
     * With attachToRoot false, root only lends layout params, and the inflated view is left
     * unattached.
     */
    public static AiScrewExecuteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AiScrewExecuteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object component) {
        // The generic inflateInternal result is returned as this abstract type, which depends on
        // the layout id producing a matching subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_midaro_screw_excute_fragment, root, attachToRoot, component);
    }
}
