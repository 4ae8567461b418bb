package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briritor.app.x8s.widget.X8PlusMinusSeekBar2;
import com.briritor.app.x8s.widget.X8TabHost;
import com.briritor.widget.SwitchButton;

/**
 * Abstract holder of seventeen view references. It binds no values, and the fields never change
 * after construction.
 */
public abstract class TabSettingsBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final Button button;
    public final ImageView icon;
    public final RelativeLayout container;
    public final View divider;
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final SwitchButton switchButton;
    public final X8PlusMinusSeekBar2 seekBar;
    public final ScrollView scrollView;
    public final X8TabHost tabHost;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;

    /**
     * Parameter order is the contract with subclasses. Swapping two views of the same type still
     * compiles but wires each field to the wrong view.
     */
    protected TabSettingsBinding(Object bindingComponent, View root, int localFieldCount,Button button, ImageView icon, RelativeLayout container, View divider, RelativeLayout leftLayout, RelativeLayout rightLayout, SwitchButton switchButton, X8PlusMinusSeekBar2 seekBar, ScrollView scrollView, X8TabHost tabHost, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6, TextView text7) {
        // localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.icon = icon;
        this.container = container;
        this.divider = divider;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.switchButton = switchButton;
        this.seekBar = seekBar;
        this.scrollView = scrollView;
        this.tabHost = tabHost;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
    }

}
