/*
 * Declares two text fields for a guide page layout and offers static inflate helpers. The
 * three-argument inflate supplies DataBindingUtil's default component and defers to the
 * four-argument form. That form has ViewDataBinding.inflateInternal inflate one fixed layout
 * resource and casts the result to this type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class GuideOneBinding extends ViewDataBinding {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    protected GuideOneBinding(Object bindingComponent, View root, int localFieldsCount, TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, localFieldsCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static GuideOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Follows the usual LayoutInflater rules: root may be null, and attachToRoot true adds the
        // inflated view to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GuideOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the layout's binding class is this type or a subclass;
        // otherwise it throws ClassCastException.
        return (GuideOneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x8m_guide_one_fragment, root, attachToRoot, component);
    }
}
