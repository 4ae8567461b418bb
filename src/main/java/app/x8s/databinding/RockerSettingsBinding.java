/*
 * Concrete binding for a settings screen with a ScrollView root. A static table gives each of 21
 * view IDs a slot, mapBindings fills a 22-slot array from the inflated tree, and the constructor
 * hands slots 1 to 21 to SettingRcBinding in that class's parameter order. No expressions are
 * bound, so invalidateAll only flags and schedules a rebind, and executeBindings only clears the
 * flags.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.X8mSegmentView;

public class RockerSettingsBinding extends SettingRcBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slot numbers run from 1 to 21 because mapBindings reserves slot 0 for the root view. Each
     * number must stay below the count of 22 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frequency_layout, 1);
        sViewsWithIds.put(R.id.tv_photo_format, 2);
        sViewsWithIds.put(R.id.segment_wifi_band, 3);
        sViewsWithIds.put(R.id.decode_type_layout, 4);
        sViewsWithIds.put(R.id.tv_decode_type, 5);
        sViewsWithIds.put(R.id.segment_decode_type, 6);
        sViewsWithIds.put(R.id.tv_calibration, 7);
        sViewsWithIds.put(R.id.tv_rocker_pattern, 8);
        sViewsWithIds.put(R.id.sgv_rocker_pattern, 9);
        sViewsWithIds.put(R.id.img_rocker_left, 10);
        sViewsWithIds.put(R.id.tv_left_side_left, 11);
        sViewsWithIds.put(R.id.tv_left_side_right, 12);
        sViewsWithIds.put(R.id.tv_left_side_up, 13);
        sViewsWithIds.put(R.id.tv_left_side_down, 14);
        sViewsWithIds.put(R.id.rocker_left, 15);
        sViewsWithIds.put(R.id.vr_center_guideline, 16);
        sViewsWithIds.put(R.id.img_rocker_right, 17);
        sViewsWithIds.put(R.id.tv_right_side_left, 18);
        sViewsWithIds.put(R.id.tv_right_side_right, 19);
        sViewsWithIds.put(R.id.tv_right_side_up, 20);
        sViewsWithIds.put(R.id.tv_right_side_down, 21);
    }

    private long mDirtyFlags = -1L;

    private final ScrollView mRootView;

    public RockerSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 22, INCLUDES, sViewsWithIds));
    }

    private RockerSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: slot 4
        // (decode_type_layout) goes first and slot 1 (frequency_layout) second. Each cast must
        // match the inflated view's class, or construction throws ClassCastException; for example,
        // slot 15 (rocker_left) must be a TextView.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[10]
            , (ImageView) bindings[17]
            , (TextView) bindings[15]
            , (X8mSegmentView) bindings[6]
            , (X8mSegmentView) bindings[3]
            , (X8mSegmentView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[8]
            , (Guideline) bindings[16]
            );
        this.mRootView = (ScrollView) bindings[0];
        // Clears the root's tag, which mapBindings used to locate it, before setRootTag attaches
        // this binding to the root view.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
