/*
 * Exposes seventeen final view references for a contract screen: labels, body and footer text, a
 * replacement section, two spacing views and a title view. A concrete subclass locates each view
 * and passes it in. After that, callers read the fields directly, and because they are final, none
 * can be swapped after construction.
 */
package app.person.binding;

import android.view.View;

public abstract class ContractBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView emailLabel;
    public final android.widget.TextView serialNumberLabel;
    public final android.widget.TextView contractNameLabel;
    public final android.widget.TextView contractTitleLabel;
    public final android.widget.TextView contractBodyText;
    public final android.widget.TextView contractFooterText;
    public final android.widget.RelativeLayout replaceContainer;
    public final android.widget.TextView replaceHintText;
    public final android.widget.TextView replaceTipText;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.Space spaceTop;
    public final android.widget.Space spaceBottom;
    /**
     * titleView is the only field of a custom widget type; the rest are platform widgets.
     */
    public final com.briritor.libperson.widget.TitleView titleView;
    public final android.widget.TextView replaceContractText;
    public final android.widget.TextView replaceSnText;
    public final android.widget.TextView emailUpdateText;
    public final android.widget.TextView submitText;


    /**
     * Parameters arrive in field order and each is assigned as given, with no null check, so a
     * layout that lacks a view yields a null field rather than an error here.
     */
    protected ContractBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView emailLabel
        , android.widget.TextView serialNumberLabel
        , android.widget.TextView contractNameLabel
        , android.widget.TextView contractTitleLabel
        , android.widget.TextView contractBodyText
        , android.widget.TextView contractFooterText
        , android.widget.RelativeLayout replaceContainer
        , android.widget.TextView replaceHintText
        , android.widget.TextView replaceTipText
        , android.widget.LinearLayout contentLayout
        , android.widget.Space spaceTop
        , android.widget.Space spaceBottom
        , com.briritor.libperson.widget.TitleView titleView
        , android.widget.TextView replaceContractText
        , android.widget.TextView replaceSnText
        , android.widget.TextView emailUpdateText
        , android.widget.TextView submitText
        ) {
        // _localFieldCount goes to the parent unchanged; ContractBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
            this.emailLabel = emailLabel;
            this.serialNumberLabel = serialNumberLabel;
            this.contractNameLabel = contractNameLabel;
            this.contractTitleLabel = contractTitleLabel;
            this.contractBodyText = contractBodyText;
            this.contractFooterText = contractFooterText;
            this.replaceContainer = replaceContainer;
            this.replaceHintText = replaceHintText;
            this.replaceTipText = replaceTipText;
            this.contentLayout = contentLayout;
            this.spaceTop = spaceTop;
            this.spaceBottom = spaceBottom;
            this.titleView = titleView;
            this.replaceContractText = replaceContractText;
            this.replaceSnText = replaceSnText;
            this.emailUpdateText = emailUpdateText;
            this.submitText = submitText;
    }

}
