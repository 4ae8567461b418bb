package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.kernel.percent.PercentRelativeLayout;

/**
 * Handles for layout x8m_gimbal_calibration_fragment. gimbalCalibrationLayout is the root view
 * itself (bindings[0] in the Impl), so the root has no separate field.
 */
public abstract class GimbalCalibrationBinding2 extends ViewDataBinding {

    /**
     * The arguments are positional and must match the casts in GimbalCalibrationBindingImpl. For
     * example, btnRtConfirm comes first but is bindings[13], the slot the Impl gives
     * R.id.btn_rt_confirm. Reordering either side silently swaps views of the same type, or fails
     * with ClassCastException when the types differ.
     */
    protected GimbalCalibrationBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ,Button btnRtConfirm
        ,Button btnStartCalibration
        ,ProgressBar calibrationBar
        ,ImageView cloudV
        ,ImageView imgAnimation
        ,ImageView imgResult
        ,ImageView imgReturn
        ,PercentRelativeLayout rlCalibrationProgressLayout
        ,RelativeLayout rlCameraCalibrationTitle
        ,PercentRelativeLayout rlCloudCalibrationContent
        ,PercentRelativeLayout rlCloudCalibrationResult
        ,TextView tvCheckTip
        ,TextView tvProgress
        ,TextView tvResultTip
        ,TextView tvResultTip2
        ,TextView tvTip
        ,TextView tvTip1
        ,TextView tvTitle
        ,PercentRelativeLayout gimbalCalibrationLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRtConfirm = btnRtConfirm;
        this.btnStartCalibration = btnStartCalibration;
        this.calibrationBar = calibrationBar;
        this.cloudV = cloudV;
        this.imgAnimation = imgAnimation;
        this.imgResult = imgResult;
        this.imgReturn = imgReturn;
        this.rlCalibrationProgressLayout = rlCalibrationProgressLayout;
        this.rlCameraCalibrationTitle = rlCameraCalibrationTitle;
        this.rlCloudCalibrationContent = rlCloudCalibrationContent;
        this.rlCloudCalibrationResult = rlCloudCalibrationResult;
        this.tvCheckTip = tvCheckTip;
        this.tvProgress = tvProgress;
        this.tvResultTip = tvResultTip;
        this.tvResultTip2 = tvResultTip2;
        this.tvTip = tvTip;
        this.tvTip1 = tvTip1;
        this.tvTitle = tvTitle;
        this.gimbalCalibrationLayout = gimbalCalibrationLayout;
    }
    public final Button btnRtConfirm;
    public final Button btnStartCalibration;
    public final ProgressBar calibrationBar;
    public final ImageView cloudV;
    public final ImageView imgAnimation;
    public final ImageView imgResult;
    public final ImageView imgReturn;
    public final PercentRelativeLayout rlCalibrationProgressLayout;
    public final RelativeLayout rlCameraCalibrationTitle;
    public final PercentRelativeLayout rlCloudCalibrationContent;
    public final PercentRelativeLayout rlCloudCalibrationResult;
    public final TextView tvCheckTip;
    public final TextView tvProgress;
    public final TextView tvResultTip;
    public final TextView tvResultTip2;
    public final TextView tvTip;
    public final TextView tvTip1;
    public final TextView tvTitle;
    /**
     * Last in the list because it is the root slot. The Impl clears its tag through this field.
     */
    public final PercentRelativeLayout gimbalCalibrationLayout;
    public static GimbalCalibrationBinding2 inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // This overload delegates with the default component, so most callers never pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GimbalCalibrationBinding2 inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // The inflated view is looked up by layout id, and the generic return is typed as this
        // class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_gimbal_calibration_fragment, root, attachToRoot, component);
    }
}
