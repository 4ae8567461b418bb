/*
 * Holds the views of a password form: two edit fields, an image view, a container and three text
 * views. ForgotPasswordBinding uses this type for its iphoneAccountSection, so changes to these
 * fields affect that screen too.
 */
package app.person.binding;

import android.view.View;

public abstract class PasswordFormBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.EditText accountEdit;
    public final android.widget.EditText passwordEdit;
    /**
     * passwordToggle is the only view here found by id rather than by tag, as
     * PasswordFormBindingImpl shows.
     */
    public final android.widget.ImageView passwordToggle;
    public final android.widget.RelativeLayout container;
    public final android.widget.TextView titleText;
    public final android.widget.TextView errorText;
    public final android.widget.TextView serviceText;


    /**
     * Each argument is stored as given in the field of the same name.
     */
    protected PasswordFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText accountEdit
        , android.widget.EditText passwordEdit
        , android.widget.ImageView passwordToggle
        , android.widget.RelativeLayout container
        , android.widget.TextView titleText
        , android.widget.TextView errorText
        , android.widget.TextView serviceText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.accountEdit = accountEdit;
            this.passwordEdit = passwordEdit;
            this.passwordToggle = passwordToggle;
            this.container = container;
            this.titleText = titleText;
            this.errorText = errorText;
            this.serviceText = serviceText;
    }

}
