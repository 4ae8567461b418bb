/*
 * Abstract data-binding holder for a set of views: three buttons, several layout containers, an
 * image button, three GimbalAdjustRelayout rows and four text views. The protected constructor
 * receives every view already resolved by a subclass and forwards obj, view and i to
 * ViewDataBinding. It copies each argument into a public final field, so the fields stay fixed for
 * the binding's lifetime and callers read them directly. CalibrateBindingImpl is the subclass that
 * fills them from the inflated layout.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.widget.GimbalAdjustRelayout;
import com.briritor.kernel.percent.PercentRelativeLayout;

/**
 * Base DataBinding holder.
 */
public abstract class CalibrateBinding extends ViewDataBinding {
    /**
     * Argument order is the contract with CalibrateBindingImpl, which passes array slots by
     * position. Each parameter is copied to the field of the same name, so swapping two parameters
     * of the same type, such as the Buttons or the TextViews, would swap views silently rather
     * than fail.
     */
    protected CalibrateBinding(Object obj, View view, int i,
            Button calibrateButton,
            Button btnGet,
            Button btnSave,
            RelativeLayout calibrLayout,
            LinearLayout llStep,
            LinearLayout llThreeBtn,
            LinearLayout llRollYaw,
            ImageButton switchPoseBallButton,
            PercentRelativeLayout calibrRl,
            RelativeLayout fullscreenShotLayout,
            GimbalAdjustRelayout llPitch,
            GimbalAdjustRelayout llRoll,
            RelativeLayout switchScreenLayout,
            GimbalAdjustRelayout llYaw,
            TextView tvSatelliteDec,
            TextView tvSatelliteNumber,
            TextView tvTimeout,
            TextView tvVideoFrame) {
        super(obj, view, i);
        this.calibrateButton = calibrateButton;
        this.btnGet = btnGet;
        this.btnSave = btnSave;
        this.calibrLayout = calibrLayout;
        this.llStep = llStep;
        this.llThreeBtn = llThreeBtn;
        this.llRollYaw = llRollYaw;
        this.switchPoseBallButton = switchPoseBallButton;
        this.calibrRl = calibrRl;
        this.fullscreenShotLayout = fullscreenShotLayout;
        this.llPitch = llPitch;
        this.llRoll = llRoll;
        this.switchScreenLayout = switchScreenLayout;
        this.llYaw = llYaw;
        this.tvSatelliteDec = tvSatelliteDec;
        this.tvSatelliteNumber = tvSatelliteNumber;
        this.tvTimeout = tvTimeout;
        this.tvVideoFrame = tvVideoFrame;
    }

    // Buttons
    public final Button calibrateButton;
    public final Button btnGet;
    public final Button btnSave;

    /**
     * Containers: the calibration layout, the step row, the three-button row and the roll/yaw row.
     * CalibrateBindingImpl fills llRollYaw from the view with id ll_two_tv.
     */
    public final RelativeLayout calibrLayout;
    public final LinearLayout llStep;
    public final LinearLayout llThreeBtn;
    public final LinearLayout llRollYaw;

    public final ImageButton switchPoseBallButton;

    public final PercentRelativeLayout calibrRl;

    public final RelativeLayout fullscreenShotLayout;

    /**
     * The three GimbalAdjustRelayout fields are the only custom gimbal views here.
     * switchScreenLayout, between them, is a plain RelativeLayout.
     */
    public final GimbalAdjustRelayout llPitch;
    public final GimbalAdjustRelayout llRoll;
    public final RelativeLayout switchScreenLayout;
    public final GimbalAdjustRelayout llYaw;

    public final TextView tvSatelliteDec;
    public final TextView tvSatelliteNumber;
    public final TextView tvTimeout;
    public final TextView tvVideoFrame;
}
