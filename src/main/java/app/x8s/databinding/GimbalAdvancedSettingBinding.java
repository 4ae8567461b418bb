/*
 * Holds the nine views of a gimbal setting layout and inflates that layout into a binding. Both
 * inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.x8m_main_gimbal_advanced_setting, and the three-argument form supplies the default
 * binding component.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.SeekBarView;

public abstract class GimbalAdvancedSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final SeekBarView seekBarView;
    @NonNull
    public final TextView resetButton;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final TextView itemText2;
    @NonNull
    public final TextView itemText3;
    @NonNull
    public final TextView itemText4;
    @NonNull
    public final TextView itemText5;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * rootLayout is the first view parameter but is assigned last; the order of assignment changes
     * nothing, but subclasses must still pass it first. Four TextViews in a row mean a shifted
     * argument compiles silently.
     */
    protected GimbalAdvancedSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView iconImage, SeekBarView seekBarView, TextView resetButton, TextView percentText, TextView itemText2, TextView itemText3, TextView itemText4, TextView itemText5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.seekBarView = seekBarView;
        this.resetButton = resetButton;
        this.percentText = percentText;
        this.itemText2 = itemText2;
        this.itemText3 = itemText3;
        this.itemText4 = itemText4;
        this.itemText5 = itemText5;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static GimbalAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GimbalAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument makes inflateInternal return a GimbalAdvancedSettingBinding, so
        // callers get the field-carrying type without a cast.
        return ViewDataBinding.<GimbalAdvancedSettingBinding>inflateInternal(inflater, R.layout.x8m_main_gimbal_advanced_setting, root, attachToRoot, component);
    }
}
