/*
 * Base type for a binding over a layout with a button, two LinearLayouts, two labels and a value
 * seek bar, each kept in a public final field. Subclasses pass the views to the constructor. The
 * three-argument inflate uses the default binding component and delegates to the four-argument
 * form. That form inflates the gimbal setting layout resource through
 * ViewDataBinding.inflateInternal.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ValueSeekBarView;

public abstract class GimbalSettingBinding extends ViewDataBinding {


    public final Button actionButton;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final ValueSeekBarView seekBar;
    /**
     * Stores each view as given and passes localFieldCount to ViewDataBinding. The fields are
     * final, so they cannot be reassigned later.
     */
    protected GimbalSettingBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, LinearLayout leftLayout, LinearLayout rightLayout, TextView labelFirst, TextView labelSecond, ValueSeekBarView seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.seekBar = seekBar;
    }
    @NonNull
    public static GimbalSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return GimbalSettingBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GimbalSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Returns the binding class the library maps to this layout, cast to this type. component
        // is typed Object and is passed on unchanged.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_setting_gimbal_fragment, parent, attachToParent, component);
    }

}
