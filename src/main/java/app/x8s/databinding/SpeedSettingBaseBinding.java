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

/**
 * Holds the views of the speed setting layout: a header, a seek bar and ten TextView labels.
 */
public abstract class SpeedSettingBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final ImageView speedIcon;
    @NonNull
    public final RelativeLayout speedLayout;
    /**
     * Typed as a plain View, so any view class in the layout fits here.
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
    @NonNull
    public final TextView speedLabel1;
    @NonNull
    public final TextView speedLabel2;
    @NonNull
    public final TextView speedLabel3;
    @NonNull
    public final TextView speedLabel4;
    @NonNull
    public final TextView speedLabel5;
    @NonNull
    public final TextView speedLabel6;
    @NonNull
    public final TextView speedLabel7;
    @NonNull
    public final TextView speedLabel8;
    @NonNull
    public final TextView speedLabel9;
    @NonNull
    public final TextView speedLabel10;

    /**
     * Subclasses pass views by position. speedLabel1 to speedLabel10 are all TextView, and the two
     * RelativeLayouts share a type too, so a shifted argument compiles and silently swaps fields.
     * _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected SpeedSettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backButton, ImageView speedIcon, RelativeLayout speedLayout, View speedDivider, RelativeLayout speedContainer, X8SpeedPlusMinusSeekBar speedSeekBar, Space speedSpace, ScrollView speedScrollView, TextView speedLabel1, TextView speedLabel2, TextView speedLabel3, TextView speedLabel4, TextView speedLabel5, TextView speedLabel6, TextView speedLabel7, TextView speedLabel8, TextView speedLabel9, TextView speedLabel10) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.speedIcon = speedIcon;
        this.speedLayout = speedLayout;
        this.speedDivider = speedDivider;
        this.speedContainer = speedContainer;
        this.speedSeekBar = speedSeekBar;
        this.speedSpace = speedSpace;
        this.speedScrollView = speedScrollView;
        this.speedLabel1 = speedLabel1;
        this.speedLabel2 = speedLabel2;
        this.speedLabel3 = speedLabel3;
        this.speedLabel4 = speedLabel4;
        this.speedLabel5 = speedLabel5;
        this.speedLabel6 = speedLabel6;
        this.speedLabel7 = speedLabel7;
        this.speedLabel8 = speedLabel8;
        this.speedLabel9 = speedLabel9;
        this.speedLabel10 = speedLabel10;
    }
}
