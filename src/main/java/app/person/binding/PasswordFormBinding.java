package app.person.binding;

import android.view.View;

/**
 * Holds the views of the password form. Each field is final and set once by the constructor.
 */
public abstract class PasswordFormBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.EditText newPasswordInput;
    public final android.widget.EditText confirmPasswordInput;
    public final android.widget.ImageView showPasswordIcon;
    public final android.widget.RelativeLayout passwordContainer;
    public final android.widget.TextView titleText;
    public final android.widget.TextView hintText;
    public final android.widget.TextView actionText;


    protected PasswordFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText newPasswordInput
        , android.widget.EditText confirmPasswordInput
        , android.widget.ImageView showPasswordIcon
        , android.widget.RelativeLayout passwordContainer
        , android.widget.TextView titleText
        , android.widget.TextView hintText
        , android.widget.TextView actionText
        ) {
        // Parameters must arrive in this order. Several share a type, so swapping two still
        // compiles but binds the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
            this.newPasswordInput = newPasswordInput;
            this.confirmPasswordInput = confirmPasswordInput;
            this.showPasswordIcon = showPasswordIcon;
            this.passwordContainer = passwordContainer;
            this.titleText = titleText;
            this.hintText = hintText;
            this.actionText = actionText;
    }

}
