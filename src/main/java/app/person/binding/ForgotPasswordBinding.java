/*
 * Gives typed access to a forgot-password screen: two buttons, a checkbox, three frame layouts, a
 * title view, three text views and two nested bindings for included account forms. The nested
 * bindings are typed as EmailLoginBaseBinding and PasswordFormBinding, so callers reach the inner
 * form views through them rather than through fields here.
 */
package app.person.binding;

import android.view.View;

public abstract class ForgotPasswordBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button nextButton;
    public final android.widget.Button cancelButton;
    public final android.widget.CheckBox privacyCheckBox;
    public final android.widget.FrameLayout emailFormFrame;
    public final android.widget.FrameLayout phoneFormFrame;
    public final android.widget.FrameLayout bottomFrame;
    /**
     * emailAccountSection and iphoneAccountSection hold child bindings, not views. Their own
     * fields expose the views inside each included layout.
     */
    public final EmailLoginBaseBinding emailAccountSection;
    public final PasswordFormBinding iphoneAccountSection;
    public final com.briritor.libperson.widget.TitleView titleView;
    public final android.widget.TextView forgotHintText;
    public final android.widget.TextView forgotActionText;
    public final android.widget.TextView loginTitleText;


    /**
     * Every argument is stored as given; _localFieldCount is only forwarded to the parent.
     */
    protected ForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button nextButton
        , android.widget.Button cancelButton
        , android.widget.CheckBox privacyCheckBox
        , android.widget.FrameLayout emailFormFrame
        , android.widget.FrameLayout phoneFormFrame
        , android.widget.FrameLayout bottomFrame
        , EmailLoginBaseBinding emailAccountSection
        , PasswordFormBinding iphoneAccountSection
        , com.briritor.libperson.widget.TitleView titleView
        , android.widget.TextView forgotHintText
        , android.widget.TextView forgotActionText
        , android.widget.TextView loginTitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.nextButton = nextButton;
            this.cancelButton = cancelButton;
            this.privacyCheckBox = privacyCheckBox;
            this.emailFormFrame = emailFormFrame;
            this.phoneFormFrame = phoneFormFrame;
            this.bottomFrame = bottomFrame;
            this.emailAccountSection = emailAccountSection;
            this.iphoneAccountSection = iphoneAccountSection;
            this.titleView = titleView;
            this.forgotHintText = forgotHintText;
            this.forgotActionText = forgotActionText;
            this.loginTitleText = loginTitleText;
    }

}
