/*
 * Holds the return icon and two text views of a login title bar, and offers static inflate methods
 * that build the binding from R.layout.sub_login_title. The short inflate overload forwards to the
 * deprecated one with the library's default binding component. That overload inflates through
 * ViewDataBinding.inflateInternal and casts the result.
 */
package app.person.binding;

import android.view.View;

import com.briritor.libperson.R;

public abstract class LoginTitleBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView returnIcon;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;


    protected LoginTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView returnIcon
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.returnIcon = returnIcon;
            this.titleText = titleText;
            this.subtitleText = subtitleText;
    }

    /**
     * Uses the component returned by androidx.databinding.DataBindingUtil.getDefaultComponent().
     */
    public static LoginTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result is cast to LoginTitleBinding, so if the layout yields another binding type, the
     * cast throws.
     */
    @Deprecated
    public static LoginTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LoginTitleBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.sub_login_title, root, attachToRoot, bindingComponent);
    }

}
