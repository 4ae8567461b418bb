/*
 * Concrete binding for the compass calibration layout. mapBindings walks the inflated tree into a
 * fourteen-slot array, with the root LinearLayout in slot 0 and slots 1 to 13 for the ids in
 * sViewsWithIds. The private constructor casts those slots into the base class fields and keeps
 * the root in its own field. There are no expressions or observed fields, so the rest is the plain
 * dirty-flag cycle: invalidateAll sets 1 and schedules a pass, executeBindings resets the flag to
 * 0, and hasPendingBindings reports it.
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

public class CompassCalibrateBindingImpl extends CompassCalibrateBinding  {
    /**
     * Null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must agree with the casts in the constructor. For example,
        // R.id.btn_calibrate at 8 ends up as calibrateButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compass_calibration_title, 1);
        sViewsWithIds.put(R.id.img_return, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.calibration_content, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.tv_tip1, 6);
        sViewsWithIds.put(R.id.img_camp_flag, 7);
        sViewsWithIds.put(R.id.btn_calibrate, 8);
        sViewsWithIds.put(R.id.calibrate_result, 9);
        sViewsWithIds.put(R.id.img_result, 10);
        sViewsWithIds.put(R.id.tv_result_tip, 11);
        sViewsWithIds.put(R.id.tv_result_tip1, 12);
        sViewsWithIds.put(R.id.calibrate_result_confirm, 13);
    }
    /**
     * The root LinearLayout is held only here. resultLayout and contentLayout are separate
     * LinearLayouts at slots 9 and 4.
     */
    private final LinearLayout mboundView0;

    /**
     * Starts fully set, so a new instance reads as dirty before invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public CompassCalibrateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the highest slot, 13, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the array from mapBindings. A slot whose id is absent from the tree stays null, and
     * its field becomes null.
     */
    private CompassCalibrateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of CompassCalibrateBinding. For example, slot 8
        // comes first as calibrateButton.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (LinearLayout) bindings[9]
            , (Button) bindings[13]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (ImageView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag the root carried from inflation.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so resetting the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit, set under the same lock that executeBindings uses to clear it.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

}
