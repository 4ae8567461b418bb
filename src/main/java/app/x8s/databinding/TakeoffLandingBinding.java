/*
 * Gives five final handles for layout x8m_main_takeoff_landing_view, alternating TextView and
 * ImageView, which a concrete subclass sets once through the protected constructor. The static
 * inflate methods give the layout id to ViewDataBinding.inflateInternal, and the short form
 * supplies DataBindingUtil's default component.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class TakeoffLandingBinding extends ViewDataBinding {

    /**
     * The arguments are positional. The three TextViews, or the two ImageViews, could be swapped
     * among themselves without a compile error.
     */
    protected TakeoffLandingBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,TextView firstText
        ,ImageView firstIcon
        ,TextView secondText
        ,ImageView secondIcon
        ,TextView thirdText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.firstIcon = firstIcon;
        this.secondText = secondText;
        this.secondIcon = secondIcon;
        this.thirdText = thirdText;
    }
    public final TextView firstText;
    public final ImageView firstIcon;
    public final TextView secondText;
    public final ImageView secondIcon;
    /**
     * thirdText has no icon next to it, because only two ImageView handles are declared.
     */
    public final TextView thirdText;
    public static TakeoffLandingBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TakeoffLandingBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // inflateInternal is generic, so this return type depends on the layout id producing a
        // TakeoffLandingBinding subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_takeoff_landing_view, root, attachToRoot, component);
    }
}
