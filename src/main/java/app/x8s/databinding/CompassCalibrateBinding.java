/*
 * Exposes thirteen view handles of the compass calibration layout as final fields. The protected
 * constructor fills them once, when a subclass is built over an inflated tree. A caller gets an
 * instance from one of the static inflate methods, which give this layout id to
 * ViewDataBinding.inflateInternal. The shorter form supplies DataBindingUtil's default component,
 * and the caller then uses the fields directly. Nothing here observes data or schedules rebinds,
 * since those tasks belong to the subclass.
 */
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
 * Abstract, so instances exist only as the concrete subclass that inflation builds.
 */
public abstract class CompassCalibrateBinding extends ViewDataBinding {

    /**
     * The arguments are positional and match the casts in CompassCalibrateBindingImpl. For
     * example, calibrateButton is bindings[8] and tvTitle, the last argument, is bindings[3].
     */
    protected CompassCalibrateBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,Button calibrateButton
        ,LinearLayout resultLayout
        ,Button confirmButton
        ,LinearLayout contentLayout
        ,RelativeLayout compassCalibrationTitle
        ,ImageView campFlagImage
        ,ImageView resultImage
        ,ImageView returnImage
        ,TextView resultTipText
        ,TextView resultTip1Text
        ,TextView tipText
        ,TextView tip1Text
        ,TextView tvTitle
        ) {
        // The base class stores the root and counts before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.calibrateButton = calibrateButton;
        this.resultLayout = resultLayout;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.compassCalibrationTitle = compassCalibrationTitle;
        this.campFlagImage = campFlagImage;
        this.resultImage = resultImage;
        this.returnImage = returnImage;
        this.resultTipText = resultTipText;
        this.resultTip1Text = resultTip1Text;
        this.tipText = tipText;
        this.tip1Text = tip1Text;
        this.tvTitle = tvTitle;
    }
    /**
     * Each field's declared type has to match the view found at its slot, or the cast in the
     * subclass throws ClassCastException.
     */
    public final Button calibrateButton;
    /**
     * resultLayout and contentLayout are both LinearLayout, so a swap between them would compile
     * and run unnoticed.
     */
    public final LinearLayout resultLayout;
    public final Button confirmButton;
    public final LinearLayout contentLayout;
    public final RelativeLayout compassCalibrationTitle;
    public final ImageView campFlagImage;
    public final ImageView resultImage;
    public final ImageView returnImage;
    /**
     * Four TextView fields in a row here come from slots 11, 12, 5 and 6 in that order.
     */
    public final TextView resultTipText;
    public final TextView resultTip1Text;
    public final TextView tipText;
    public final TextView tip1Text;
    public final TextView tvTitle;
    public static CompassCalibrateBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component. A null root with attachToRoot false gives a
        // detached root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated. The component is typed Object and is passed on unchanged.
     */
    @Deprecated
    public static CompassCalibrateBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // inflateInternal is generic, so this return type depends on the layout id producing a
        // CompassCalibrateBinding subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_fc_compass_calibrate, root, attachToRoot, component);
    }
}
