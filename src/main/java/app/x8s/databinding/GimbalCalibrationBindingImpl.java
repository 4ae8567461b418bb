/*
 * Concrete binding for the gimbal calibration layout, built on GimbalCalibrationFragmentBinding.
 * mapBindings fills a nineteen-slot array, with the root in slot 0 and eighteen id'd views in
 * slots 1 to 18. Unlike the other Impl classes here, it keeps no private root field. Instead it
 * casts the root to PercentRelativeLayout, passes it up as the public gimbalCalibrationLayout and
 * then clears that field's tag. Since there are no expressions, the flag methods follow the usual
 * cycle: set 1 and schedule on invalidate, clear on execute.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.kernel.percent.PercentRelativeLayout;

public class GimbalCalibrationBindingImpl extends GimbalCalibrationFragmentBinding  {
    /**
     * Null because the layout includes no other layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen ids take slots 1 to 18, and slot 0 stays for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_camera_calibration_title, 1);
        sViewsWithIds.put(R.id.img_return, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rl_cloud_calibration_content, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.tv_tip1, 6);
        sViewsWithIds.put(R.id.cloud_v, 7);
        sViewsWithIds.put(R.id.btn_start_calibration, 8);
        sViewsWithIds.put(R.id.rl_cloud_calibration_result, 9);
        sViewsWithIds.put(R.id.img_result, 10);
        sViewsWithIds.put(R.id.tv_result_tip, 11);
        sViewsWithIds.put(R.id.tv_result_tip2, 12);
        sViewsWithIds.put(R.id.btn_rt_confirm, 13);
        sViewsWithIds.put(R.id.rl_calibration_progress_layout, 14);
        sViewsWithIds.put(R.id.tv_check_tip, 15);
        sViewsWithIds.put(R.id.img_animation, 16);
        sViewsWithIds.put(R.id.calibration_bar, 17);
        sViewsWithIds.put(R.id.tv_progress, 18);
    }

    /**
     * Starts with every bit set, so a new binding is dirty before invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public GimbalCalibrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the highest slot, 18, plus one. Adding an id needs a new slot and a larger size
        // here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * A slot left null by mapBindings reaches its field as null. Slot 0, the root, is dereferenced
     * right after super, so it must be filled.
     */
    private GimbalCalibrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of GimbalCalibrationFragmentBinding, not slot order. Slot
        // 0, the root, is passed last, as gimbalCalibrationLayout.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (Button) bindings[8]
            , (ProgressBar) bindings[17]
            , (ImageView) bindings[7]
            , (ImageView) bindings[16]
            , (ImageView) bindings[10]
            , (ImageView) bindings[2]
            , (PercentRelativeLayout) bindings[14]
            , (RelativeLayout) bindings[1]
            , (PercentRelativeLayout) bindings[4]
            , (PercentRelativeLayout) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (PercentRelativeLayout) bindings[0]
            );
        // Reads the field super has just assigned. The root's inflation tag is cleared through the
        // public field, since no private copy exists.
        this.gimbalCalibrationLayout.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag ends the pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single flag bit is set under the lock shared with executeBindings and
            // hasPendingBindings.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings for a later pass.
        requestRebind();
    }

}
