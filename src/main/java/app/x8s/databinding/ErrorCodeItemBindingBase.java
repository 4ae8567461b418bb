/*
 * Holds the single error-code TextView of the x8m_list_item_error_code layout. Both inflate paths
 * end in ViewDataBinding.inflateInternal, which builds whichever concrete binding that layout maps
 * to.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritor.app.x8s.R;

public abstract class ErrorCodeItemBindingBase extends androidx.databinding.ViewDataBinding {
    public final TextView errorCodeText;

    protected ErrorCodeItemBindingBase(Object obj, View view, int i,
                                       TextView errorCodeText) {
        // i is the number of observable local fields the subclass tracks, passed through
        // unchanged.
        super(obj, view, i);
        this.errorCodeText = errorCodeText;
    }

    public static ErrorCodeItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ErrorCodeItemBindingBase inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object obj) {
        // The cast holds only while the layout's binding class extends this type; otherwise it
        // throws ClassCastException.
        return (ErrorCodeItemBindingBase) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.x8m_list_item_error_code, parent, attachToParent, obj);
    }

}
