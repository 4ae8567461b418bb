/*
 * Base binding for the x8m_main_left_fragment layout. It stores final references to that layout's
 * views plus a nested CalibrateBinding, and offers static inflate methods. inflate() supplies the
 * default component, and inflateWithComponent() inflates the layout through ViewDataBinding and
 * casts the result to this type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.BallProgress;
import com.briritor.app.x8s.widget.DeviceNorthView;
import com.briritor.app.x8s.widget.PlaneAngleSeekBar;

public abstract class MainLeftPanelBaseBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageButton backButton;
    public final DeviceNorthView northView;
    public final ConstraintLayout contentLayout;
    public final ImageButton closeButton;
    /**
     * Unlike the other fields, this is a binding object rather than a view; its own views are
     * reached through it.
     */
    public final CalibrateBinding compassPanel;
    public final PlaneAngleSeekBar angleSeekBar;
    public final BallProgress ballProgress;
    public final RelativeLayout progressLayout;
    public final Button confirmButton;
    public final ImageButton refreshButton;


    /**
     * rootLayout and contentLayout are both ConstraintLayouts and three arguments are
     * ImageButtons, so argument order alone decides which view lands in which field.
     */
    protected MainLeftPanelBaseBinding(Object component, View view, int numBindings
        , ConstraintLayout constraintLayout
        , ImageButton imageButton
        , DeviceNorthView deviceNorthView
        , ConstraintLayout constraintLayout2
        , ImageButton imageButton2
        , CalibrateBinding calibrateBinding
        , PlaneAngleSeekBar planeAngleSeekBar
        , BallProgress ballProgress
        , RelativeLayout relativeLayout
        , Button button 
        , ImageButton imageButton3 
        ) {
        super(component, view, numBindings);
        this.rootLayout = constraintLayout;
        this.backButton = imageButton;
        this.northView = deviceNorthView;
        this.contentLayout = constraintLayout2;
        this.closeButton = imageButton2;
        this.compassPanel = calibrateBinding;
        this.angleSeekBar = planeAngleSeekBar;
        this.ballProgress = ballProgress;
        this.progressLayout = relativeLayout;
        this.confirmButton = button;
        this.refreshButton = imageButton3;
    }
   
    /**
     * Delegates with DataBindingUtil.getDefaultComponent() as the component argument.
     */
    public static MainLeftPanelBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

    @Deprecated
    public static MainLeftPanelBaseBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated view is added to root. The cast throws
        // ClassCastException if the binding created for this layout is not a
        // MainLeftPanelBaseBinding.
        return (MainLeftPanelBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_left_fragment, root, attachToRoot, component);
    }
}
