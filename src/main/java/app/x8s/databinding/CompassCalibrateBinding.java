package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

/**
 * Handles for layout x8m_main_fc_compass_calibrate. The fields are final: they are fixed at
 * construction and cannot be re-pointed afterwards.
 */
public abstract class CompassCalibrateBinding extends ViewDataBinding {

    /**
     * The arguments are positional and match the casts in CompassCalibrateBindingImpl. For
     * example, btnCalibrate is bindings[8] and tvTitle, the last argument, is bindings[3].
     */
    protected CompassCalibrateBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,Button btnCalibrate
        ,LinearLayout calibrateResult
        ,Button calibrateResultConfirm
        ,LinearLayout calibrationContent
        ,RelativeLayout compassCalibrationTitle
        ,ImageView imgCampFlag
        ,ImageView imgResult
        ,ImageView imgReturn
        ,TextView tvResultTip
        ,TextView tvResultTip1
        ,TextView tvTip
        ,TextView tvTip1
        ,TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCalibrate = btnCalibrate;
        this.calibrateResult = calibrateResult;
        this.calibrateResultConfirm = calibrateResultConfirm;
        this.calibrationContent = calibrationContent;
        this.compassCalibrationTitle = compassCalibrationTitle;
        this.imgCampFlag = imgCampFlag;
        this.imgResult = imgResult;
        this.imgReturn = imgReturn;
        this.tvResultTip = tvResultTip;
        this.tvResultTip1 = tvResultTip1;
        this.tvTip = tvTip;
        this.tvTip1 = tvTip1;
        this.tvTitle = tvTitle;
    }
    public final Button btnCalibrate;
    public final LinearLayout calibrateResult;
    public final Button calibrateResultConfirm;
    public final LinearLayout calibrationContent;
    public final RelativeLayout compassCalibrationTitle;
    public final ImageView imgCampFlag;
    public final ImageView imgResult;
    public final ImageView imgReturn;
    public final TextView tvResultTip;
    public final TextView tvResultTip1;
    public final TextView tvTip;
    public final TextView tvTip1;
    public final TextView tvTitle;
    public static CompassCalibrateBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CompassCalibrateBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // This overload takes an explicit component and inflates by layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_fc_compass_calibrate, root, attachToRoot, component);
    }
}
