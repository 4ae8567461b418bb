/*
 * Declares typed references to the twenty-eight views of the x8m_rc_calibration_fragment layout.
 * These are left, center, right, bottom and top groups of layouts, icons, dots, arrows, rollers
 * and MidViews, plus two buttons, four text views and a bottom bar. The protected constructor
 * forwards the component, root and local field count to ViewDataBinding and stores every argument
 * in its same-named final field. The static inflate helpers inflate that layout with
 * inflateInternal, and the shorter one supplies DataBindingUtil's default component.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.MidView;
import com.briritor.app.x8s.widget.RcRollerView;

public abstract class RcCalibrationBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final ImageView leftArrow;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView leftDot;

    /**
     * leftRoller and centerRoller use the project's RcRollerView type, so the views passed for
     * them must be of that class.
     */
    @NonNull
    public final RcRollerView leftRoller;

    @NonNull
    public final ImageView leftMark;

    @NonNull
    public final RelativeLayout centerLayout;

    @NonNull
    public final ImageView centerIcon;

    @NonNull
    public final ImageView centerDot;

    @NonNull
    public final RcRollerView centerRoller;

    /**
     * leftMid and rightMid share the MidView type, so swapping them in a call is not caught at
     * compile time.
     */
    @NonNull
    public final MidView leftMid;

    @NonNull
    public final MidView rightMid;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final RelativeLayout rightPanel;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView bottomIcon;

    @NonNull
    public final ImageView bottomDot;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView hintText;

    /**
     * This is the only LinearLayout among the fields.
     */
    @NonNull
    public final LinearLayout bottomBar;

    /**
     * There are 28 positional parameters, and many share a type: seven RelativeLayouts, ten
     * ImageViews, four TextViews and two Buttons. Argument order alone decides which view lands in
     * which field, so a misordered call compiles without complaint.
     */
    protected RcCalibrationBinding(Object bindingComponent, View root, int localFieldsCount, Button confirmButton, Button cancelButton, RelativeLayout leftLayout, ImageView leftArrow, ImageView leftIcon, ImageView leftDot, RcRollerView leftRoller, ImageView leftMark, RelativeLayout centerLayout, ImageView centerIcon, ImageView centerDot, RcRollerView centerRoller, MidView leftMid, MidView rightMid, RelativeLayout rightLayout, RelativeLayout rightPanel, ImageView rightArrow, ImageView rightIcon, RelativeLayout bottomLayout, ImageView bottomIcon, ImageView bottomDot, RelativeLayout topLayout, RelativeLayout infoLayout, TextView titleText, TextView valueText, TextView unitText, TextView hintText, LinearLayout bottomBar) {
        super(bindingComponent, root, localFieldsCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.leftLayout = leftLayout;
        this.leftArrow = leftArrow;
        this.leftIcon = leftIcon;
        this.leftDot = leftDot;
        this.leftRoller = leftRoller;
        this.leftMark = leftMark;
        this.centerLayout = centerLayout;
        this.centerIcon = centerIcon;
        this.centerDot = centerDot;
        this.centerRoller = centerRoller;
        this.leftMid = leftMid;
        this.rightMid = rightMid;
        this.rightLayout = rightLayout;
        this.rightPanel = rightPanel;
        this.rightArrow = rightArrow;
        this.rightIcon = rightIcon;
        this.bottomLayout = bottomLayout;
        this.bottomIcon = bottomIcon;
        this.bottomDot = bottomDot;
        this.topLayout = topLayout;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.hintText = hintText;
        this.bottomBar = bottomBar;
    }

    @NonNull
    public static RcCalibrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RcCalibrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when that layout's binding class is this type or a subclass of it;
        // otherwise it throws ClassCastException.
        return (RcCalibrationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x8m_rc_calibration_fragment, root, attachToRoot, component);
    }
}
