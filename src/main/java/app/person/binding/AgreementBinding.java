/*
 * Holds typed references to the views of an agreement screen so callers can reach them without
 * findViewById. A concrete subclass resolves the views and hands them to the constructor. Every
 * field is final, so the set of views is fixed once the binding is built.
 */
package app.person.binding;

import android.view.View;

public abstract class AgreementBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.RelativeLayout agreementContainer;
    public final android.widget.TextView firstAgreementText;
    public final android.widget.TextView secondAgreementText;
    public final android.widget.TextView thirdAgreementText;
    public final com.briritor.libperson.widget.TitleView titleView;
    public final android.widget.TextView agreementFooterText;


    /**
     * Each argument is stored unchanged in the matching field, so passing null leaves that field
     * null for the binding's whole lifetime.
     */
    protected AgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout agreementContainer
        , android.widget.TextView firstAgreementText
        , android.widget.TextView secondAgreementText
        , android.widget.TextView thirdAgreementText
        , com.briritor.libperson.widget.TitleView titleView
        , android.widget.TextView agreementFooterText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.agreementContainer = agreementContainer;
            this.firstAgreementText = firstAgreementText;
            this.secondAgreementText = secondAgreementText;
            this.thirdAgreementText = thirdAgreementText;
            this.titleView = titleView;
            this.agreementFooterText = agreementFooterText;
    }

}
