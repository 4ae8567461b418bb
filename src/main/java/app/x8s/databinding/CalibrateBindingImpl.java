/*
 * Concrete binding for a layout with a RelativeLayout root and eighteen id-mapped descendants. The
 * public constructor has mapBindings fill a 19-slot array, with slot 0 the root and slots 1 to 18
 * taken from mapViews. The private constructor casts each slot to the type the base class expects
 * and hands the slots over out of slot order. It then tags the root with this binding and requests
 * a first pass. The layout has no expressions, so executeBindings only resets the dirty flag.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.GimbalAdjustRelayout;
import com.briritor.kernel.percent.PercentRelativeLayout;

public class CalibrateBindingImpl extends CalibrateBinding {

    private static final ViewDataBinding.IncludedLayouts searchViews = null;
    private static final SparseIntArray mapViews;
    static {
        // Slot numbers here must match the indexes the private constructor reads. Changing one
        // without the other hands a field the wrong view, or throws ClassCastException when the
        // types differ.
        mapViews = new SparseIntArray();
        mapViews.put(R.id.rl_cv_map_video,1);
        mapViews.put(R.id.rl_fullscreen_shot,2);
        mapViews.put(R.id.rl_switch_screen,3);
        mapViews.put(R.id.map_switch_pose_ball_button,4);
        mapViews.put(R.id.tv_video_frame,5);
        mapViews.put(R.id.calibrate_container,6);
        mapViews.put(R.id.ll_step,7);
        mapViews.put(R.id.rl_pitch,8);
        mapViews.put(R.id.rl_roll,9);
        mapViews.put(R.id.rl_yaw,10);
        mapViews.put(R.id.ll_three_btn,11);
        mapViews.put(R.id.btn_get,12);
        mapViews.put(R.id.btn_save,13);
        mapViews.put(R.id.btn_calibrate,14);
        mapViews.put(R.id.ll_two_tv,15);
        mapViews.put(R.id.tv_satellite_dec,16);
        mapViews.put(R.id.tv_satellite_number,17);
        mapViews.put(R.id.tv_timeout,18);
    }

    // root view.
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public CalibrateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, searchViews, mapViews));
    }
    private CalibrateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order follows CalibrateBinding's constructor, not slot order: slot 14
        // (btn_calibrate) goes first as calibrateButton, slot 15 (ll_two_tv) becomes llRollYaw,
        // and slot 1 (rl_cv_map_video) becomes calibrRl.
        super(bindingComponent, root, 0
                , (Button) bindings[14]
                , (Button) bindings[12]
                , (Button) bindings[13]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[15]
                , (ImageButton) bindings[4]
                , (PercentRelativeLayout) bindings[1]
                , (RelativeLayout) bindings[2]
                , (GimbalAdjustRelayout) bindings[8]
                , (GimbalAdjustRelayout) bindings[9]
                , (RelativeLayout) bindings[3]
                , (GimbalAdjustRelayout) bindings[10]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which is needed only during mapping; setRootTag then lets
        // the binding be looked up from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
