package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DoubleDialogBinding extends ViewDataBinding {

    /**
     * Six views, stored by position: two buttons, the content layout, the message text view, the
     * title text view (in that order, as the subclass passes tv_message then tv_title), then the
     * check box. Assignment follows position, not parameter names.
     */
    protected DoubleDialogBinding(Object obj, View view, int i,
             Button cancelButton, Button confirmButton,
             LinearLayout buttonLayout, TextView messageText, TextView titleText, CheckBox noTipCheckBox) {
        super(obj, view, i);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.buttonLayout = buttonLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.noTipCheckBox = noTipCheckBox;
    }

    public final Button cancelButton;
    public final Button confirmButton;
    public final LinearLayout buttonLayout;
    public final TextView titleText;
    public final TextView messageText;
    public final CheckBox noTipCheckBox;
}
