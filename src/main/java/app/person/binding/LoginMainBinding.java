/*
 * Exposes the views of the main login screen as final fields: two buttons, four image views, a
 * custom large view, three layouts and three text views. Unlike AgreementBinding, which keeps its
 * root private, this binding makes the root layout public, so callers can reach it directly.
 */
package app.person.binding;

import android.view.View;

public abstract class LoginMainBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button fimiLoginButton;
    public final android.widget.Button registerButton;
    /**
     * The four image views get no typeface binding; in LoginMainBindingImpl, only the buttons and
     * text views do.
     */
    public final android.widget.ImageView facebookIcon;
    public final android.widget.ImageView logoIcon;
    public final android.widget.ImageView miIcon;
    public final android.widget.ImageView twitterIcon;
    public final com.briritor.libperson.widget.LargeView largeView;
    public final android.widget.LinearLayout fimiLoginLayout;
    /**
     * rootLayout is the root of the inflated tree, which LoginMainBindingImpl supplies from slot
     * 0.
     */
    public final com.briritor.kernel.percent.PercentRelativeLayout rootLayout;
    public final android.widget.RelativeLayout thirdLoginLayout;
    public final android.widget.TextView termsText;
    public final android.widget.TextView welcomeText;
    public final android.widget.TextView privacyText;


    /**
     * Each argument is assigned unchanged. This parameter order is the contract subclasses must
     * follow when passing their slots.
     */
    protected LoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button fimiLoginButton
        , android.widget.Button registerButton
        , android.widget.ImageView facebookIcon
        , android.widget.ImageView logoIcon
        , android.widget.ImageView miIcon
        , android.widget.ImageView twitterIcon
        , com.briritor.libperson.widget.LargeView largeView
        , android.widget.LinearLayout fimiLoginLayout
        , com.briritor.kernel.percent.PercentRelativeLayout rootLayout
        , android.widget.RelativeLayout thirdLoginLayout
        , android.widget.TextView termsText
        , android.widget.TextView welcomeText
        , android.widget.TextView privacyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.fimiLoginButton = fimiLoginButton;
            this.registerButton = registerButton;
            this.facebookIcon = facebookIcon;
            this.logoIcon = logoIcon;
            this.miIcon = miIcon;
            this.twitterIcon = twitterIcon;
            this.largeView = largeView;
            this.fimiLoginLayout = fimiLoginLayout;
            this.rootLayout = rootLayout;
            this.thirdLoginLayout = thirdLoginLayout;
            this.termsText = termsText;
            this.welcomeText = welcomeText;
            this.privacyText = privacyText;
    }

}
