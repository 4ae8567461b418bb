/*
 * Abstract data binding class for the top bar layout x8m_main_top_fragment. It stores final
 * references to its status icons, text readouts, buttons, a landing view, an electric view and the
 * layouts around them. The static inflate methods build a concrete instance from that layout: the
 * short form passes the default binding component to the long form, which calls
 * ViewDataBinding.inflateInternal and casts. The concrete class finds the views and calls the
 * protected constructor, which only assigns them. Nothing here sets text or icons, so readouts are
 * updated through these fields.
 */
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

public abstract class MainTopBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageView drone4gIcon;
    public final ImageView phoneNetIcon;
    public final ConstraintLayout fourGLayout;
    public final ConstraintLayout signalLevelLayout;
    public final ConstraintLayout topRight;
    public final TextView signalStatusText;
    public final X8BatteryReturnLandingView landingView;
    public final X8MainElectricView electricView;
    /**
     * landingButton is typed ImageView, while returnHomeButton is typed ImageButton, so the two
     * buttons expose different declared types to callers.
     */
    public final ImageView landingButton;
    public final ImageButton returnHomeButton;
    /**
     * batteryIcon through signalLevelIcon are seven consecutive ImageView parameters. Dropping one
     * argument and appending another compiles, and it shifts every later icon field onto its
     * neighbour's view.
     */
    public final ImageView batteryIcon;
    public final ImageView horizontalSpeedIcon;
    public final ImageView gpsIcon;
    public final ImageView verticalSpeedIcon;
    public final ImageView droneStatusIcon;
    public final ImageView remoteSignalIcon;
    public final ImageView signalLevelIcon;
    public final ConstraintLayout bottomLayout;
    public final LinearLayout leftBar;
    public final LinearLayout rightBar;
    public final ConstraintLayout panelLayout;
    public final RelativeLayout remoteSignalLayout;
    public final RelativeLayout sideLayout;
    /**
     * flightStatusText through verticalSpeedText are ten consecutive TextView parameters. For
     * example, if altitudeText's view is passed first, flightStatusText would show altitude, and
     * each later readout could be off by one.
     */
    public final TextView flightStatusText;
    public final TextView altitudeText;
    public final TextView voltageText;
    public final TextView distanceText;
    public final TextView batteryPercentText;
    public final TextView distanceFromHomeText;
    public final TextView flightTimeText;
    public final TextView satelliteCountText;
    public final TextView horizontalSpeedText;
    public final TextView verticalSpeedText;

    /**
     * Many parameters share a type: ten text views, ten image views and five constraint layouts.
     * returnHomeButton is an ImageButton that sits between landingButton and batteryIcon, so the icon parameters
     * are not contiguous. Arguments passed out of order still compile, and the field names then
     * point at the wrong views.
     */
    protected MainTopBinding(Object bindingComponent, View root, int localFieldCount,ImageView drone4gIcon, ImageView phoneNetIcon, ConstraintLayout fourGLayout, ConstraintLayout signalLevelLayout, ConstraintLayout topRight, TextView signalStatusText, X8BatteryReturnLandingView landingView, X8MainElectricView electricView, ImageView landingButton, ImageButton returnHomeButton, ImageView batteryIcon, ImageView horizontalSpeedIcon, ImageView gpsIcon, ImageView verticalSpeedIcon, ImageView droneStatusIcon, ImageView remoteSignalIcon, ImageView signalLevelIcon, ConstraintLayout bottomLayout, LinearLayout leftBar, LinearLayout rightBar, ConstraintLayout panelLayout, RelativeLayout remoteSignalLayout, RelativeLayout sideLayout, TextView flightStatusText, TextView altitudeText, TextView voltageText, TextView distanceText, TextView batteryPercentText, TextView distanceFromHomeText, TextView flightTimeText, TextView satelliteCountText, TextView horizontalSpeedText, TextView verticalSpeedText) {
        // localFieldCount goes to ViewDataBinding, which sizes its table of observed local fields
        // from it.
        super(bindingComponent, root, localFieldCount);
        this.drone4gIcon = drone4gIcon;
        this.phoneNetIcon = phoneNetIcon;
        this.fourGLayout = fourGLayout;
        this.signalLevelLayout = signalLevelLayout;
        this.topRight = topRight;
        this.signalStatusText = signalStatusText;
        this.landingView = landingView;
        this.electricView = electricView;
        this.landingButton = landingButton;
        this.returnHomeButton = returnHomeButton;
        this.batteryIcon = batteryIcon;
        this.horizontalSpeedIcon = horizontalSpeedIcon;
        this.gpsIcon = gpsIcon;
        this.verticalSpeedIcon = verticalSpeedIcon;
        this.droneStatusIcon = droneStatusIcon;
        this.remoteSignalIcon = remoteSignalIcon;
        this.signalLevelIcon = signalLevelIcon;
        this.bottomLayout = bottomLayout;
        this.leftBar = leftBar;
        this.rightBar = rightBar;
        this.panelLayout = panelLayout;
        this.remoteSignalLayout = remoteSignalLayout;
        this.sideLayout = sideLayout;
        this.flightStatusText = flightStatusText;
        this.altitudeText = altitudeText;
        this.voltageText = voltageText;
        this.distanceText = distanceText;
        this.batteryPercentText = batteryPercentText;
        this.distanceFromHomeText = distanceFromHomeText;
        this.flightTimeText = flightTimeText;
        this.satelliteCountText = satelliteCountText;
        this.horizontalSpeedText = horizontalSpeedText;
        this.verticalSpeedText = verticalSpeedText;
    }

    /**
     * The component comes from DataBindingUtil.getDefaultComponent and is null unless a default
     * was set.
     */
    public static MainTopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainTopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes the layout maps to a subclass of this type; any other binding class
        // makes it throw ClassCastException.
        return (MainTopBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.x8m_main_top_fragment, root, attachToRoot, bindingComponent);
    }
}
