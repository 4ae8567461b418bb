/*
 * Binds a remote-controller calibration screen with 28 view slots and no data variables. The
 * static table maps 27 ids to slots 1 to 27, the root LinearLayout fills slot 0, and the private
 * constructor casts every slot into the superclass fields. executeBindings() applies nothing, so
 * the dirty flag only tracks whether a scheduled pass is still pending.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.MidView;
import com.briritor.app.x8s.widget.RcRollerView;

public class RcCalibrationBindingImpl extends RcCalibrationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Guarded by this. invalidateAll() sets it to 1 and executeBindings() clears it.
     */
    private long mDirtyFlags;

    static {
        // View ids mapped to their index in the bindings array
        sViewsWithIds.put(R.id.rl_rc_calibration_title, 1);
        sViewsWithIds.put(R.id.img_return, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rc_calibration_content, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.rc_layout, 6);
        sViewsWithIds.put(R.id.control_layout, 7);
        sViewsWithIds.put(R.id.left_up, 8);
        sViewsWithIds.put(R.id.left_mid_layout, 9);
        sViewsWithIds.put(R.id.mid_left, 10);
        sViewsWithIds.put(R.id.left_top_icon, 11);
        sViewsWithIds.put(R.id.left_bottom_icon, 12);
        sViewsWithIds.put(R.id.left_right_icon, 13);
        sViewsWithIds.put(R.id.left_left_icon, 14);
        sViewsWithIds.put(R.id.right_mid_layout, 15);
        sViewsWithIds.put(R.id.mid_right, 16);
        sViewsWithIds.put(R.id.right_top_icon, 17);
        sViewsWithIds.put(R.id.right_bottom_icon, 18);
        sViewsWithIds.put(R.id.right_right_icon, 19);
        sViewsWithIds.put(R.id.right_left_icon, 20);
        // btn_calibration at 21 becomes the first Button argument of the superclass constructor,
        // and btn_rt at 27 the second.
        sViewsWithIds.put(R.id.btn_calibration, 21);
        sViewsWithIds.put(R.id.left_down, 22);
        sViewsWithIds.put(R.id.rl_rc_calibration_result, 23);
        sViewsWithIds.put(R.id.img_result, 24);
        sViewsWithIds.put(R.id.tv_result_tip, 25);
        sViewsWithIds.put(R.id.tv_error_tip, 26);
        // 27 is the highest index, which is why mapBindings below asks for 28 slots.
        sViewsWithIds.put(R.id.btn_rt, 27);
    }

    public RcCalibrationBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 28, sIncludes, sViewsWithIds));
    }

    /**
     * Argument order follows the superclass constructor, not slot order. With ten ImageView and
     * seven RelativeLayout arguments, a swapped pair compiles without error and only shows up as
     * the wrong view in a field. The root, slot 0, is passed last, so the superclass holds it and
     * this class keeps no root field.
     */
    private RcCalibrationBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0
            , 
            (Button) objects[21]
            , (Button) objects[27]
            , (RelativeLayout) objects[7]
            , 
            (ImageView) objects[24]
            , 
            (ImageView) objects[2]
            , 
            (ImageView) objects[12]
            , 
            (RcRollerView) objects[22]
            , 
            (ImageView) objects[14]
            , 
            (RelativeLayout) objects[9]
            , 
            (ImageView) objects[13]
            , 
            (ImageView) objects[11]
            , 
            (RcRollerView) objects[8]
            , 
            (MidView) objects[10]
            , 
            (MidView) objects[16]
            , 
            (RelativeLayout) objects[4]
            , 
            (RelativeLayout) objects[6]
            , 
            (ImageView) objects[18]
            , 
            (ImageView) objects[20]
            , 
            (RelativeLayout) objects[15]
            , 
            (ImageView) objects[19]
            , 
            (ImageView) objects[17]
            , 
            (RelativeLayout) objects[23]
            , 
            (RelativeLayout) objects[1]
            , 
            (TextView) objects[26]
            , 
            (TextView) objects[25]
            , 
            (TextView) objects[5]
            , 
            (TextView) objects[3]
            , 
            (LinearLayout) objects[0]
        );
        // invalidateAll() overwrites this before the constructor returns.
        mDirtyFlags = -1;
        // This is the only tag cleared here; the other slots are found by id.
        this.bottomBar.setTag(null);
        setRootTag(view);
        // Example: the flags go from -1 to 1 and a rebind is scheduled. Once executeBindings()
        // runs, hasPendingBindings() returns false.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
                // There are no bound expressions, so executeBindings() only clears the flags.
                mDirtyFlags = 0;
        }
    }
    /**
     * Reads the flag under the same lock as invalidateAll() and executeBindings(); any nonzero
     * value means a pass is pending.
     */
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
            // Only bit 0 is ever set, and hasPendingBindings() treats any nonzero value as pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
