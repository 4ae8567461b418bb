/*
 * Base type for a binding over a layout with a button, an icon, two RelativeLayouts with a divider
 * view, two plus-minus seek bars of different classes, a ScrollView and eight text labels. It
 * carries no binding logic of its own. A subclass resolves the views and passes them to the
 * constructor, which stores each one in a public final field so callers reach the views directly.
 * There is no inflate method here, so an instance comes only from a subclass constructor.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.widget.X8PlusMinusSeekBar2;
import com.briritor.app.x8s.widget.X8PlusMinusSeekBar3;

public abstract class ButtonSeekBarBinding extends ViewDataBinding {


    public final Button actionButton;
    public final ImageView iconView;
    public final RelativeLayout topLayout;
    public final View dividerView;
    public final RelativeLayout bottomLayout;
    /**
     * seekBarThree and seekBarTwo have distinct widget types, so code using one cannot be pointed
     * at the other without a cast.
     */
    public final X8PlusMinusSeekBar3 seekBarThree;
    public final X8PlusMinusSeekBar2 seekBarTwo;
    public final ScrollView scrollView;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    /**
     * Each view argument is stored as given. The first three go to ViewDataBinding, where
     * localFieldCount sets how many observable local fields the binding can watch. Because the
     * fields are final, the views a binding refers to cannot change after construction.
     */
    protected ButtonSeekBarBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, ImageView iconView, RelativeLayout topLayout, View dividerView, RelativeLayout bottomLayout, X8PlusMinusSeekBar3 seekBarThree, X8PlusMinusSeekBar2 seekBarTwo, ScrollView scrollView, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.topLayout = topLayout;
        this.dividerView = dividerView;
        this.bottomLayout = bottomLayout;
        this.seekBarThree = seekBarThree;
        this.seekBarTwo = seekBarTwo;
        this.scrollView = scrollView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
    }

}
