/*
 * Binds a layout with a ScrollView root that holds battery layouts, linear layouts, text readouts,
 * a value seek bar, image views and two buttons. The public constructor maps sixteen child ids
 * plus the root into a 17-slot array. It passes them to the base constructor in that constructor's
 * parameter order, clears the root tag, stores this binding on the root and invalidates. No
 * expressions are bound, so the dirty flag is only set by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ValueSeekBarView;
import com.briritor.app.x8s.widget.X8BatteryLayout;

public class BatterySettingBindingImpl extends BatterySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 to 16 in table order, but the super call takes them in a different order.
        // Adding a view means updating this table, the slot count and the argument list by slot
        // number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_battery, 1);
        sViewsWithIds.put(R.id.layout_battery_core1, 2);
        sViewsWithIds.put(R.id.layout_battery_core2, 3);
        sViewsWithIds.put(R.id.layout_normal_setting, 4);
        sViewsWithIds.put(R.id.tv_remain_electric, 5);
        sViewsWithIds.put(R.id.tv_remain_capacity, 6);
        sViewsWithIds.put(R.id.btn_capacity_not_update, 7);
        sViewsWithIds.put(R.id.tv_recycle_times, 8);
        sViewsWithIds.put(R.id.tv_temperature, 9);
        sViewsWithIds.put(R.id.tv_over_release_times, 10);
        sViewsWithIds.put(R.id.layout_abnormal_setting, 11);
        sViewsWithIds.put(R.id.vsb_low_power_warning, 12);
        sViewsWithIds.put(R.id.iv_low_power_help, 13);
        sViewsWithIds.put(R.id.swb_low_power_return, 14);
        sViewsWithIds.put(R.id.swb_low_power_landing, 15);
        sViewsWithIds.put(R.id.x8_battery_btn_rest_params, 16);
    }

    public BatterySettingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: slot 0 is the root ScrollView and slots 1 to 16 come from the table above. The
        // size must stay one more than the largest slot number.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private BatterySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameters, not slot order. For example, the
        // first argument is slot 7, cast to ImageButton, and the last is slot 0, the root
        // ScrollView. Each cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[7]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[1]
            , (X8BatteryLayout) bindings[2]
            , (X8BatteryLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[15]
            , (ImageView) bindings[14]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (ValueSeekBarView) bindings[12]
            , (Button) bindings[16]
            , (ScrollView) bindings[0]
            );
        // contentScrollView is the root from slot 0. Its tag is cleared before setRootTag stores
        // this binding on the root view.
        this.contentScrollView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so a rebind only resets the flag under the same lock
            // the other methods use.
            this.mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value works, since hasPendingBindings only tests for zero.
                mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
    /**
     * Holds -1L until the constructor's invalidateAll sets 0x1L.
     */
    private long mDirtyFlags = -1L;
}
