package app.x8s.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8BatteryReturnLandingView;
import com.briritor.app.x8s.widget.X8MainElectricView;

/**
 * Holds 33 view references for the main top fragment layout and binds no values of its own.
 */
public abstract class MainTopBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageView batteryIcon;
    public final ImageView signalIcon;
    public final ConstraintLayout topLeft;
    public final ConstraintLayout topCenter;
    public final ConstraintLayout topRight;
    public final TextView timeText;
    public final X8BatteryReturnLandingView batteryReturnView;
    public final X8MainElectricView electricView;
    public final ImageView iconOne;
    public final ImageButton recordButton;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final ImageView iconSeven;
    public final ImageView iconEight;
    public final ConstraintLayout bottomLayout;
    public final LinearLayout leftBar;
    public final LinearLayout rightBar;
    public final ConstraintLayout panelLayout;
    public final RelativeLayout infoLayout;
    public final RelativeLayout sideLayout;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;
    public final TextView text10;

    /**
     * Many parameters share a type: ten text views, ten image views and five constraint layouts.
     * recordButton is an ImageButton that sits between iconOne and iconTwo, so the icon parameters
     * are not contiguous. Arguments passed out of order still compile, and the field names then
     * point at the wrong views.
     */
    protected MainTopBinding(Object bindingComponent, View root, int localFieldCount,ImageView batteryIcon, ImageView signalIcon, ConstraintLayout topLeft, ConstraintLayout topCenter, ConstraintLayout topRight, TextView timeText, X8BatteryReturnLandingView batteryReturnView, X8MainElectricView electricView, ImageView iconOne, ImageButton recordButton, ImageView iconTwo, ImageView iconThree, ImageView iconFour, ImageView iconFive, ImageView iconSix, ImageView iconSeven, ImageView iconEight, ConstraintLayout bottomLayout, LinearLayout leftBar, LinearLayout rightBar, ConstraintLayout panelLayout, RelativeLayout infoLayout, RelativeLayout sideLayout, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6, TextView text7, TextView text8, TextView text9, TextView text10) {
        // localFieldCount is passed through as given and sizes ViewDataBinding's table of observed
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.batteryIcon = batteryIcon;
        this.signalIcon = signalIcon;
        this.topLeft = topLeft;
        this.topCenter = topCenter;
        this.topRight = topRight;
        this.timeText = timeText;
        this.batteryReturnView = batteryReturnView;
        this.electricView = electricView;
        this.iconOne = iconOne;
        this.recordButton = recordButton;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.bottomLayout = bottomLayout;
        this.leftBar = leftBar;
        this.rightBar = rightBar;
        this.panelLayout = panelLayout;
        this.infoLayout = infoLayout;
        this.sideLayout = sideLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
    }

    /**
     * Uses DataBindingUtil's default component.
     */
    public static MainTopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast throws ClassCastException if x8m_main_top_fragment's generated binding is not a
     * MainTopBinding.
     */
    @Deprecated
    public static MainTopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (MainTopBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.x8m_main_top_fragment, root, attachToRoot, bindingComponent);
    }
}
