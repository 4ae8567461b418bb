/*
 * Binds the main map screen: a ConstraintLayout root holding many FrameLayout containers, three
 * EditTexts, a switch, an image, text readouts, a tip view and two included sub-layouts with their
 * own bindings. The constructor maps a 30-slot array that covers the root, both includes and 27
 * views by id. It registers each included binding as contained in this one, clears the root tag
 * and invalidates. Rebinds, pending checks and invalidation all reach down into the two included
 * bindings, so this binding and its children are refreshed together.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public class MainMapBinding extends DetailSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 30 matches the slot count passed to mapBindings. setIncludes(0, ...) places the two
        // included layouts under the root at slot 0, filling slots 1 and 2 with the names and
        // resources given in matching order.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, new String[] {"x8m_main_map_video_full_screen_view", "x8m_main_live_layout"},
            new int[] {1, 2}, new int[] {R.layout.x8m_main_map_video_full_screen_view, R.layout.x8m_main_live_layout});
        sViewsWithIds = new SparseIntArray();
        // Id slots begin at 3 because 0 to 2 are the root and the two includes. The last slot, 29,
        // fits in the 30 slots.
        sViewsWithIds.put(R.id.virtual_remote_fragment, 3);
        sViewsWithIds.put(R.id.left_fragment_layout, 4);
        sViewsWithIds.put(R.id.x8m_fragment_top_layout, 5);
        sViewsWithIds.put(R.id.x8m_fragment_ruler_container, 6);
        sViewsWithIds.put(R.id.x8m_fragment_right_container, 7);
        sViewsWithIds.put(R.id.x8m_fragment_bottom_container, 8);
        sViewsWithIds.put(R.id.x8m_fragment_ai_fly_layout, 9);
        sViewsWithIds.put(R.id.onekey_video_container, 10);
        sViewsWithIds.put(R.id.left_dynamic_fragment_layout, 11);
        sViewsWithIds.put(R.id.map_option_fragment_layout, 12);
        sViewsWithIds.put(R.id.midaro_excute_fragment_layout, 13);
        sViewsWithIds.put(R.id.pow_label, 14);
        sViewsWithIds.put(R.id.tv_top_disconnect_latlng, 15);
        sViewsWithIds.put(R.id.sensor_temperature_container, 16);
        sViewsWithIds.put(R.id.warm_switch, 17);
        sViewsWithIds.put(R.id.high_edit, 18);
        sViewsWithIds.put(R.id.low_edit, 19);
        sViewsWithIds.put(R.id.sensor_temperature_label, 20);
        sViewsWithIds.put(R.id.camera_temperature, 21);
        sViewsWithIds.put(R.id.tv_acc_land_confidence, 22);
        sViewsWithIds.put(R.id.tv_fc_relay, 23);
        sViewsWithIds.put(R.id.tv_4g_link, 24);
        sViewsWithIds.put(R.id.low_height_layout, 25);
        sViewsWithIds.put(R.id.tv_sonar_distance, 26);
        sViewsWithIds.put(R.id.low_img_view, 27);
        sViewsWithIds.put(R.id.accurate_landing_tip_close_view, 28);
        sViewsWithIds.put(R.id.fragment_setting_container, 29);
    }

    public MainMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private MainMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2 here, unlike 0 in the other bindings shown. Slots 1 and 2 arrive as
        // bindings rather than views because they are included layouts, and their casts must match
        // the binding classes for those layouts.
        super(bindingComponent, root, 2
            , (X8AiTipWithCloseView) bindings[28]
            , (FrameLayout) bindings[13]
            , (TextView) bindings[21]
            , (FrameLayout) bindings[29]
            , (EditText) bindings[18]
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[4]
            , (EditText) bindings[19]
            , (LinearLayout) bindings[25]
            , (ImageView) bindings[27]
            , (FrameLayout) bindings[12]
            , (VideoCardBindingBase) bindings[1]
            , (FrameLayout) bindings[10]
            , (EditText) bindings[14]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[20]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[26]
            , (TextView) bindings[15]
            , (FrameLayout) bindings[3]
            , (Switch) bindings[17]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[5]
            , (StrokeTextBinding) bindings[2]
            );
        // Makes this binding the container of the included one, so the child's rebind requests go
        // through this binding.
        this.setContainedBinding(this.includedRow);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Same registration for the second include. It is done before invalidateAll below, so the
        // children's rebind requests already route through this binding.
        this.setContainedBinding(this.includedFooter);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only this binding's own flags are cleared, and no expressions of its own are
            // evaluated.
            this.mDirtyFlags = 0;
        }
        // Runs any pending bindings of both includes in the same pass, so their views are
        // refreshed when this binding executes.
        ViewDataBinding.executeBindingsOn(this.includedRow);
        ViewDataBinding.executeBindingsOn(this.includedFooter);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The check widens to the children: it returns true if this binding or either include has
        // work waiting.
        if (this.includedRow.hasPendingBindings()) {
            return true;
        }
        if (this.includedFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x4L, not 0x1L as in the other bindings. Any non-zero value still counts as
                // pending, and executeBindings clears it without testing which bit is set.
                mDirtyFlags = 0x4L;
        }
        // Invalidates both includes before the single requestRebind, so the next pass refreshes
        // all three bindings.
        this.includedRow.invalidateAll();
        this.includedFooter.invalidateAll();
        this.requestRebind();
    }
    /**
     * Holds -1L until the constructor's invalidateAll replaces it with 0x4L.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final ConstraintLayout rootLayout;
}
