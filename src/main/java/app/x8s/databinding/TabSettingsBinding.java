/*
 * Abstract data binding class holding final references to a tabbed settings panel: a tab host, a
 * radius seek bar, a switch, confirm and back controls, labels, a scroll view and the layouts
 * around them. It has no inflate method, so a concrete subclass finds the views and calls the
 * protected constructor, which only stores each one in the field of the same name.
 */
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

public abstract class TabSettingsBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final Button confirmButton;
    public final ImageView backImage;
    public final RelativeLayout container;
    /**
     * controlsView is typed as plain View, so callers get only View methods and must cast to reach
     * anything more specific.
     */
    public final View controlsView;
    public final RelativeLayout panelView;
    public final RelativeLayout rightLayout;
    public final SwitchButton switchButton;
    public final X8PlusMinusSeekBar2 radiusSeekBar;
    public final ScrollView scrollView;
    public final X8TabHost tabHost;
    /**
     * distanceText through screwTipText are seven consecutive TextView parameters. Passing them
     * out of order compiles and leaves the labels on the wrong fields.
     */
    public final TextView distanceText;
    public final TextView text2;
    public final TextView heightText;
    public final TextView text4;
    public final TextView radiusText;
    public final TextView text6;
    public final TextView screwTipText;

    /**
     * container, panelView and rightLayout are all RelativeLayout, so a swap among them also
     * compiles silently.
     */
    protected TabSettingsBinding(Object bindingComponent, View root, int localFieldCount,Button confirmButton, ImageView backImage, RelativeLayout container, View controlsView, RelativeLayout panelView, RelativeLayout rightLayout, SwitchButton switchButton, X8PlusMinusSeekBar2 radiusSeekBar, ScrollView scrollView, X8TabHost tabHost, TextView distanceText, TextView text2, TextView heightText, TextView text4, TextView radiusText, TextView text6, TextView screwTipText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.backImage = backImage;
        this.container = container;
        this.controlsView = controlsView;
        this.panelView = panelView;
        this.rightLayout = rightLayout;
        this.switchButton = switchButton;
        this.radiusSeekBar = radiusSeekBar;
        this.scrollView = scrollView;
        this.tabHost = tabHost;
        this.distanceText = distanceText;
        this.text2 = text2;
        this.heightText = heightText;
        this.text4 = text4;
        this.radiusText = radiusText;
        this.text6 = text6;
        this.screwTipText = screwTipText;
    }

}
