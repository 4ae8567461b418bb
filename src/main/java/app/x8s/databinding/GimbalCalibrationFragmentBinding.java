/*
 * Declares nineteen final view handles for the gimbal calibration layout, including its root as
 * gimbalCalibrationLayout, and static inflate methods that give the layout id to
 * ViewDataBinding.inflateInternal. The protected constructor assigns the fields once, in
 * declaration order. A concrete subclass calls it with views cast from the array that mapBindings
 * returns. Callers get a binding from inflate and then use the fields directly. Nothing in this
 * class observes data or schedules rebinds.
 */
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
 * Abstract, so instances come only from the concrete subclass built during inflation.
 */
public abstract class GimbalCalibrationFragmentBinding extends ViewDataBinding {

    /**
     * The arguments are positional and must match the casts in GimbalCalibrationBindingImpl. For
     * example, confirmButton comes first but is bindings[13], the slot the Impl gives
     * R.id.btn_rt_confirm. Reordering either side silently swaps views of the same type, or fails
     * with ClassCastException when the types differ.
     */
    protected GimbalCalibrationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,Button confirmButton
        ,Button startButton
        ,ProgressBar calibrationBar
        ,ImageView cloudView
        ,ImageView animationImage
        ,ImageView resultImage
        ,ImageView returnImage
        ,PercentRelativeLayout progressLayout
        ,RelativeLayout rlCameraCalibrationTitle
        ,PercentRelativeLayout cloudContentLayout
        ,PercentRelativeLayout cloudResultLayout
        ,TextView checkTipText
        ,TextView progressText
        ,TextView resultTipText
        ,TextView resultTip2Text
        ,TextView tipText
        ,TextView tip1Text
        ,TextView tvTitle
        ,PercentRelativeLayout gimbalCalibrationLayout
        ) {
        // The base class stores the component, root and local field count before the fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.startButton = startButton;
        this.calibrationBar = calibrationBar;
        this.cloudView = cloudView;
        this.animationImage = animationImage;
        this.resultImage = resultImage;
        this.returnImage = returnImage;
        this.progressLayout = progressLayout;
        this.rlCameraCalibrationTitle = rlCameraCalibrationTitle;
        this.cloudContentLayout = cloudContentLayout;
        this.cloudResultLayout = cloudResultLayout;
        this.checkTipText = checkTipText;
        this.progressText = progressText;
        this.resultTipText = resultTipText;
        this.resultTip2Text = resultTip2Text;
        this.tipText = tipText;
        this.tip1Text = tip1Text;
        this.tvTitle = tvTitle;
        this.gimbalCalibrationLayout = gimbalCalibrationLayout;
    }
    /**
     * confirmButton and startButton share the Button type and come from slots 13 and 8.
     */
    public final Button confirmButton;
    public final Button startButton;
    /**
     * The only ProgressBar, taken from slot 17.
     */
    public final ProgressBar calibrationBar;
    /**
     * Four ImageView fields in a row, from slots 7, 16, 10 and 2 in field order.
     */
    public final ImageView cloudView;
    public final ImageView animationImage;
    public final ImageView resultImage;
    public final ImageView returnImage;
    /**
     * progressLayout, cloudContentLayout and cloudResultLayout share a type with the root and come
     * from slots 14, 4 and 9.
     */
    public final PercentRelativeLayout progressLayout;
    /**
     * The only plain RelativeLayout, from slot 1.
     */
    public final RelativeLayout rlCameraCalibrationTitle;
    public final PercentRelativeLayout cloudContentLayout;
    public final PercentRelativeLayout cloudResultLayout;
    /**
     * Seven TextView fields follow, from slots 15, 18, 11, 12, 5, 6 and 3 in field order.
     */
    public final TextView checkTipText;
    public final TextView progressText;
    public final TextView resultTipText;
    public final TextView resultTip2Text;
    public final TextView tipText;
    public final TextView tip1Text;
    public final TextView tvTitle;
    /**
     * Cast from slot 0, which mapBindings fills with the root, so this is the same view the
     * binding was built on.
     */
    public final PercentRelativeLayout gimbalCalibrationLayout;
    public static GimbalCalibrationFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component. With attachToRoot false, root only
        // lends layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated. The component is typed Object and is passed through unchanged.
     */
    @Deprecated
    public static GimbalCalibrationFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // inflateInternal is generic, so this return type depends on the layout id producing a
        // GimbalCalibrationFragmentBinding subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_gimbal_calibration_fragment, root, attachToRoot, component);
    }
}
