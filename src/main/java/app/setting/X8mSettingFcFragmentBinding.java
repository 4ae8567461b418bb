/*
 * Binds the flight-settings layout and has no binding expressions of its own. The public
 * constructor has mapBindings walk the inflated view tree into a 29-slot array. Slot 0 is the root
 * FrameLayout, and slots 1 to 28 are the ids listed in sViewsWithIds. The private constructor
 * casts each slot and passes it to FlySettingBinding in that class's parameter order. The dirty
 * flag only records whether executeBindings has run since the last invalidateAll.
 */
package app.setting;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ValueSeekBarView;
import com.briritor.app.x8s.ui.view.X8mSegmentView;
import com.briritor.app.x8s.widget.X8TabHost;
import com.briritor.widget.SwitchButton;

public class X8mSettingFcFragmentBinding extends FlySettingBinding {

    /**
     * Null because no included layouts are mapped to bindings of their own.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots must be unique and below the 29
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.second_container, 1);
        sViewsWithIds.put(R.id.first_container, 2);
        sViewsWithIds.put(R.id.vsb_speed_limit, 3);
        sViewsWithIds.put(R.id.vsb_distance_limit, 4);
        sViewsWithIds.put(R.id.vsb_height_limit, 5);
        sViewsWithIds.put(R.id.vsb_return_height_limit, 6);
        sViewsWithIds.put(R.id.swb_novice_mode, 7);
        sViewsWithIds.put(R.id.tv_fly_mode, 8);
        sViewsWithIds.put(R.id.swb_sport_mode, 9);
        sViewsWithIds.put(R.id.th_fly_mode, 10);
        sViewsWithIds.put(R.id.swb_accurate_landing, 11);
        sViewsWithIds.put(R.id.cruise_layout, 12);
        sViewsWithIds.put(R.id.swb_cruise_control, 13);
        sViewsWithIds.put(R.id.swb_drone_lamp, 14);
        sViewsWithIds.put(R.id.img_magnetic_field, 15);
        sViewsWithIds.put(R.id.btn_compass_calibration, 16);
        sViewsWithIds.put(R.id.segment_lost_handle, 17);
        sViewsWithIds.put(R.id.return_point_drone, 18);
        sViewsWithIds.put(R.id.return_point_person, 19);
        sViewsWithIds.put(R.id.tv_auto_set_home, 20);
        sViewsWithIds.put(R.id.swb_auto_update_return_point, 21);
        sViewsWithIds.put(R.id.tv_set_follow_return, 22);
        sViewsWithIds.put(R.id.swb_follow_allow_back, 23);
        sViewsWithIds.put(R.id.swb_fpv_home, 24);
        sViewsWithIds.put(R.id.feel_setting_layout, 25);
        sViewsWithIds.put(R.id.tv_handle_setting_exp, 26);
        sViewsWithIds.put(R.id.tv_handle_setting_sensitivity, 27);
        sViewsWithIds.put(R.id.btn_reset_params, 28);
    }

    private final FrameLayout mRootContainer;
    /**
     * Starts at -1, which is non-zero, so a new binding reports pending bindings until
     * executeBindings runs. The constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public X8mSettingFcFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so executing only clears the flag. All three flag accessors
        // lock on this, since a plain long field is not guaranteed to be read or written
        // atomically.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings instead of running it now.
        requestRebind();
    }

    private X8mSettingFcFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked. Each slot goes to the
        // parameter of the same position: slot 16, registered for btn_compass_calibration, becomes
        // btnCompassCalibration, and slot 15, registered for img_magnetic_field, becomes
        // imgHomeSignal. A cast type that differs from the view in the layout makes construction
        // throw ClassCastException.
        super(bindingComponent, root, 0
                , (Button) bindings[16]
                , (Button) bindings[28]
                , (RelativeLayout) bindings[12]
                , (LinearLayout) bindings[25]
                , (ScrollView) bindings[2]
                , (ImageView) bindings[15]
                , (ImageButton) bindings[18]
                , (ImageButton) bindings[19]
                , (ScrollView) bindings[1]
                , (X8mSegmentView) bindings[17]
                , (ImageView) bindings[11]
                , (ImageView) bindings[21]
                , (SwitchButton) bindings[13]
                , (ImageView) bindings[14]
                , (ImageView) bindings[23]
                , (CheckBox) bindings[24]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (X8TabHost) bindings[10]
                , (TextView) bindings[20]
                , (TextView) bindings[8]
                , (TextView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[22]
                , (ValueSeekBarView) bindings[4]
                , (ValueSeekBarView) bindings[5]
                , (ValueSeekBarView) bindings[6]
                , (ValueSeekBarView) bindings[3]
        );
        this.mRootContainer = (FrameLayout) bindings[0];
        // Clears the layout tag on the root container; setRootTag then stores this binding on root
        // so it can be found from the view.
        this.mRootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
