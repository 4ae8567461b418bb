/*
 * Gives the flight-settings screen a typed reference to each of its views. It is a data-binding
 * base class whose constructor receives every view already found and keeps each one in a public
 * final field. A layout-specific subclass, such as X8mSettingFcFragmentBinding, pulls the views
 * out of its inflated layout. It hands them to this constructor in the fixed parameter order.
 * Screen code then reads widgets through these fields instead of looking them up by id.
 */
package app.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.ui.view.ValueSeekBarView;
import com.briritor.app.x8s.ui.view.X8mSegmentView;
import com.briritor.app.x8s.widget.X8TabHost;
import com.briritor.widget.SwitchButton;

/**
 * Abstract, so only a layout-specific subclass can create it. It adds fields but no binding logic,
 * leaving executeBindings and dirty-flag handling to the subclass.
 */
public abstract class FlySettingBinding extends ViewDataBinding {

    /**
     * Every field is final and set once in the constructor, so a reference does not change for the
     * life of the binding. Nothing here checks for null, so a field is null exactly when the
     * subclass passed null for it.
     */
    public final Button btnCompassCalibration;
    public final Button btnResetParams;
    public final RelativeLayout cruiseLayout;
    public final LinearLayout feelSettingLayout;
    public final ScrollView firstContainer;
    public final ImageView imgHomeSignal;
    public final ImageButton returnPointDrone;
    public final ImageButton returnPointPerson;
    public final ScrollView secondContainer;
    public final X8mSegmentView segmentLostHandle;
    public final ImageView ivAccurateLanding;
    public final ImageView ivAutoUpdateReturnPoint;
    public final SwitchButton swbCruiseControl;
    public final ImageView ivDroneLamp;
    public final ImageView ivFollowAllowBack;
    public final CheckBox cbFpvHome;
    public final ImageView ivNoviceMode;
    public final ImageView ivSportMode;
    public final X8TabHost tabFlyMode;
    public final TextView tvAutoSetHome;
    public final TextView tvFlyMode;
    public final TextView tvHandleSettingExp;
    public final TextView tvHandleSettingSensitivity;
    public final TextView tvSetFollowReturn;
    /**
     * The four ValueSeekBarView fields take the last four constructor arguments in distance,
     * height, return-height, speed order. All four share one type, so a swapped argument would
     * still compile and silently bind the wrong bar.
     */
    public final ValueSeekBarView svDistanceLimit;
    public final ValueSeekBarView svHeightLimit;
    public final ValueSeekBarView svReturnHeightLimit;
    public final ValueSeekBarView svSpeedLimit;

    /**
     * Parameters match the field declarations one for one. There are seven ImageView and five
     * TextView parameters, and two each of Button, ImageButton and ScrollView. Argument order is
     * the only thing that puts each view in the right field.
     */
    protected FlySettingBinding(Object bindingComponent, View root, int localFieldCount, Button btnCompassCalibration, Button btnResetParams, RelativeLayout cruiseLayout, LinearLayout feelSettingLayout, ScrollView firstContainer, ImageView imgHomeSignal, ImageButton returnPointDrone, ImageButton returnPointPerson, ScrollView secondContainer, X8mSegmentView segmentLostHandle, ImageView ivAccurateLanding, ImageView ivAutoUpdateReturnPoint, SwitchButton swbCruiseControl, ImageView ivDroneLamp, ImageView ivFollowAllowBack, CheckBox cbFpvHome, ImageView ivNoviceMode, ImageView ivSportMode, X8TabHost tabFlyMode, TextView tvAutoSetHome, TextView tvFlyMode, TextView tvHandleSettingExp, TextView tvHandleSettingSensitivity, TextView tvSetFollowReturn, ValueSeekBarView svDistanceLimit, ValueSeekBarView svHeightLimit, ValueSeekBarView svReturnHeightLimit, ValueSeekBarView svSpeedLimit) {
        // The first three arguments go straight to ViewDataBinding. localFieldCount is the number
        // of observable fields the binding tracks, and X8mSettingFcFragmentBinding passes 0.
        super(bindingComponent, root, localFieldCount);

        this.btnCompassCalibration = btnCompassCalibration;
        this.btnResetParams = btnResetParams;
        this.cruiseLayout = cruiseLayout;
        this.feelSettingLayout = feelSettingLayout;
        this.firstContainer = firstContainer;
        this.imgHomeSignal = imgHomeSignal;
        this.returnPointDrone = returnPointDrone;
        this.returnPointPerson = returnPointPerson;
        this.secondContainer = secondContainer;
        this.segmentLostHandle = segmentLostHandle;
        this.ivAccurateLanding = ivAccurateLanding;
        this.ivAutoUpdateReturnPoint = ivAutoUpdateReturnPoint;
        this.swbCruiseControl = swbCruiseControl;
        this.ivDroneLamp = ivDroneLamp;
        this.ivFollowAllowBack = ivFollowAllowBack;
        this.cbFpvHome = cbFpvHome;
        this.ivNoviceMode = ivNoviceMode;
        this.ivSportMode = ivSportMode;
        this.tabFlyMode = tabFlyMode;
        this.tvAutoSetHome = tvAutoSetHome;
        this.tvFlyMode = tvFlyMode;
        this.tvHandleSettingExp = tvHandleSettingExp;
        this.tvHandleSettingSensitivity = tvHandleSettingSensitivity;
        this.tvSetFollowReturn = tvSetFollowReturn;
        this.svDistanceLimit = svDistanceLimit;
        this.svHeightLimit = svHeightLimit;
        this.svReturnHeightLimit = svReturnHeightLimit;
        this.svSpeedLimit = svSpeedLimit;
    }
}
