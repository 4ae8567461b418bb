/*
 * Holds the eighteen views of a speed setting panel as public final fields, from the back button
 * and seek bar to the option and label texts. A subclass finds the views and passes them by
 * position to the protected constructor. That constructor hands the component, root and field
 * count to ViewDataBinding first, then stores each view once.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.widget.X8SpeedPlusMinusSeekBar;

public abstract class SpeedSettingBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView speedIcon;
    @NonNull
    public final RelativeLayout speedLayout;
    /**
     * speedDivider is typed as plain View, so the base accepts any view here; only the subclass's
     * cast checks its actual type.
     */
    @NonNull
    public final View speedDivider;
    @NonNull
    public final RelativeLayout speedContainer;
    @NonNull
    public final X8SpeedPlusMinusSeekBar speedSeekBar;
    @NonNull
    public final Space speedSpace;
    @NonNull
    public final ScrollView speedScrollView;
    /**
     * The option texts are declared in the order 2, 1, 4, 3, and the constructor parameters keep
     * that order, so a subclass must pass option2Text before option1Text.
     */
    @NonNull
    public final TextView option2Text;
    @NonNull
    public final TextView option1Text;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView tvFlyDistanceLable;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final TextView tvFlySpeedLable;
    @NonNull
    public final TextView option4Text;
    @NonNull
    public final TextView option3Text;
    @NonNull
    public final TextView tvRotation1Label;
    @NonNull
    public final TextView tvRotation2Label;

    /**
     * Subclasses pass views by position. option2Text to tvRotation2Label are all TextView, and the two
     * RelativeLayouts share a type too, so a shifted argument compiles and silently swaps fields.
     * _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected SpeedSettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backButton, ImageView speedIcon, RelativeLayout speedLayout, View speedDivider, RelativeLayout speedContainer, X8SpeedPlusMinusSeekBar speedSeekBar, Space speedSpace, ScrollView speedScrollView, TextView option2Text, TextView option1Text, TextView timeText, TextView tvFlyDistanceLable, TextView speedText, TextView tvFlySpeedLable, TextView option4Text, TextView option3Text, TextView tvRotation1Label, TextView tvRotation2Label) {
        // ViewDataBinding is initialised before any field is set, so all view fields are still
        // null during the super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.speedIcon = speedIcon;
        this.speedLayout = speedLayout;
        this.speedDivider = speedDivider;
        this.speedContainer = speedContainer;
        this.speedSeekBar = speedSeekBar;
        this.speedSpace = speedSpace;
        this.speedScrollView = speedScrollView;
        this.option2Text = option2Text;
        this.option1Text = option1Text;
        this.timeText = timeText;
        this.tvFlyDistanceLable = tvFlyDistanceLable;
        this.speedText = speedText;
        this.tvFlySpeedLable = tvFlySpeedLable;
        this.option4Text = option4Text;
        this.option3Text = option3Text;
        this.tvRotation1Label = tvRotation1Label;
        this.tvRotation2Label = tvRotation2Label;
    }
}
