/*
 * Holds a single RadioButton from the x8m_recycler_item_mode layout and creates such bindings by
 * inflation. inflate() fills in the default component, and inflateWithComponent() does the work.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class RadioItemBaseBinding extends ViewDataBinding {

    public final RadioButton modeRadio;


    protected RadioItemBaseBinding(Object component, View view, int numBindings
        , RadioButton radioButton 
        ) {
        super(component, view, numBindings);
        this.modeRadio = radioButton;
    }
   
    /**
     * Delegates with DataBindingUtil.getDefaultComponent() as the component argument.
     */
    public static RadioItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

    @Deprecated
    public static RadioItemBaseBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false the inflated item is returned unattached. The cast fails if the
        // layout's binding is not a RadioItemBaseBinding.
        return (RadioItemBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x8m_recycler_item_mode, root, attachToRoot, component);
    }
}
