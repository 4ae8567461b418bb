/*
 * Holds the views of an error tip layout: a root RelativeLayout, icons on the left and right, and
 * two error text switch views of different classes. The constructor stores them as passed.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.widget.X8ErrorTextSwitchView;
import com.briritor.app.x8s.widget.X8ErrorTextSwitchView1;

public abstract class ErrorTipBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final X8ErrorTextSwitchView errorSwitchView;
    public final X8ErrorTextSwitchView1 errorSwitchViewAlt;
    /**
     * Forwards the first three arguments to ViewDataBinding and keeps each view in the field of
     * the same name. The two switch views are distinct types, so they cannot be swapped by
     * mistake.
     */
    protected ErrorTipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , ImageView leftIcon
        , ImageView rightIcon
        , X8ErrorTextSwitchView errorSwitchView
        , X8ErrorTextSwitchView1 errorSwitchViewAlt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.errorSwitchView = errorSwitchView;
        this.errorSwitchViewAlt = errorSwitchViewAlt;
    }
}
