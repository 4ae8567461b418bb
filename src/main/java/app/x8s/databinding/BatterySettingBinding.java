/*
 * Holds a direct reference to each view of the battery settings layout so callers can reach them
 * without looking views up by id. A concrete subclass finds the views in the inflated tree and
 * hands them to the protected constructor, which stores each one in a final field. The static
 * inflate methods are the usual entry point: they inflate x8m_setting_battery_fragment through the
 * data binding library and return the resulting binding as this type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ValueSeekBarView;
import com.briritor.app.x8s.widget.X8BatteryLayout;

public abstract class BatterySettingBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final ImageView batteryIcon;
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final X8BatteryLayout firstBatteryLayout;
    public final X8BatteryLayout secondBatteryLayout;
    public final LinearLayout infoLayout;
    public final ImageView statusImage;
    public final ImageView warningImage;
    public final TextView voltageText;
    public final TextView currentText;
    public final TextView temperatureText;
    public final TextView capacityText;
    public final TextView cycleText;
    public final ValueSeekBarView valueSeekBar;
    public final Button saveButton;
    public final ScrollView contentScrollView;
    /**
     * The first three arguments go unchanged to ViewDataBinding. Each view is then stored exactly
     * as passed, so a null argument leaves its field null for the life of the binding. Callers
     * must pass the views in this parameter order, because each argument lands in the field of the
     * same position.
     */
    protected BatterySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton backButton
        , ImageView batteryIcon
        , LinearLayout topLayout
        , LinearLayout bottomLayout
        , X8BatteryLayout firstBatteryLayout
        , X8BatteryLayout secondBatteryLayout
        , LinearLayout infoLayout
        , ImageView statusImage
        , ImageView warningImage
        , TextView voltageText
        , TextView currentText
        , TextView temperatureText
        , TextView capacityText
        , TextView cycleText
        , ValueSeekBarView valueSeekBar
        , Button saveButton
        , ScrollView contentScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.batteryIcon = batteryIcon;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.firstBatteryLayout = firstBatteryLayout;
        this.secondBatteryLayout = secondBatteryLayout;
        this.infoLayout = infoLayout;
        this.statusImage = statusImage;
        this.warningImage = warningImage;
        this.voltageText = voltageText;
        this.currentText = currentText;
        this.temperatureText = temperatureText;
        this.capacityText = capacityText;
        this.cycleText = cycleText;
        this.valueSeekBar = valueSeekBar;
        this.saveButton = saveButton;
        this.contentScrollView = contentScrollView;
    }

    public static BatterySettingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, so callers need not supply one. It
        // is null unless one was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BatterySettingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // Inflates the fixed layout resource and lets the library build the binding class
        // registered for it. The cast holds only if that class extends this one. When attachToRoot
        // is true, the inflated view is added to root, as with LayoutInflater.
        return (BatterySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x8m_setting_battery_fragment, root, attachToRoot, component);
    }
}
