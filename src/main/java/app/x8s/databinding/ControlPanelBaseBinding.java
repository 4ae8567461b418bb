/*
 * Holds the twelve views of a control panel layout as public final fields, so callers reach them
 * without lookups. A subclass finds the views and passes them to the protected constructor. That
 * constructor hands the binding component, root and local field count to ViewDataBinding first,
 * then stores each view once.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ControlPanelBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView footerText;

    /**
     * Views are matched by position. The last four parameters are all TextView, so swapping two of
     * them in a subclass call compiles and silently exchanges messageText, subtitleText, tipText
     * or footerText; the two Buttons and the two ImageViews carry the same risk.
     */
    protected ControlPanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, Button cancelButton, ImageView leftIcon, ImageView rightIcon, TextView titleText, ConstraintLayout contentLayout, LinearLayout buttonLayout, RelativeLayout headerLayout, TextView messageText, TextView subtitleText, TextView tipText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.headerLayout = headerLayout;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.tipText = tipText;
        this.footerText = footerText;
    }
}
