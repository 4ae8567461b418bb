/*
 * Holds typed references to a panel's two buttons, their LinearLayout container and three text
 * views. Subclasses pass each view once through the constructor, and the fields never change after
 * that.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBaseBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final Button cancelButton;
    public final LinearLayout buttonLayout;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView hintText;


    /**
     * Arguments map by position. The first Button becomes confirmButton and the second
     * cancelButton, so swapping them still compiles but wires the wrong views.
     */
    protected ButtonPanelBaseBinding(Object component, View view, int numBindings
        , Button button
        , Button button2
        , LinearLayout linearLayout
        , TextView textView
        , TextView textView2
        , TextView textView3 
        ) {
        super(component, view, numBindings);
        this.confirmButton = button;
        this.cancelButton = button2;
        this.buttonLayout = linearLayout;
        this.titleText = textView;
        this.messageText = textView2;
        this.hintText = textView3;
    }
}
