/*
 * Connects the inflated settings layout to the seventeen fields of SettingOtherFragmentBinding.
 * mapBindings() fills seventeen slots, with the root FrameLayout in slot 0 and the views whose ids
 * sViewsWithIds lists in slots 1 to 16. The private constructor passes each slot to the matching
 * superclass parameter. It then clears the root's lookup tag, marks the binding dirty with
 * invalidateAll() and requests a rebind.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

/**
 * Binds the settings "other" fragment. It has no bound values, so executeBindings() only clears the flags.
 */
public class SettingOtherFragmentBindingImpl extends SettingOtherFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Every slot from 1 to 16 has an id here, so no view other than the root is found by a
        // binding tag.
        sViewsWithIds.put(R.id.second_container, 1);
        sViewsWithIds.put(R.id.first_container, 2);
        sViewsWithIds.put(R.id.flight_log_layout, 3);
        sViewsWithIds.put(R.id.cb_inspect_active, 4);
        sViewsWithIds.put(R.id.flight_records_layout, 5);
        sViewsWithIds.put(R.id.tv_fpv_quality, 6);
        sViewsWithIds.put(R.id.th_fpv_quality, 7);
        sViewsWithIds.put(R.id.th_unity, 8);
        sViewsWithIds.put(R.id.map_tab_host, 9);
        sViewsWithIds.put(R.id.ll_version, 10);
        sViewsWithIds.put(R.id.firmware_upgrade_layout, 11);
        sViewsWithIds.put(R.id.maintenance_mode_layout, 12);
        sViewsWithIds.put(R.id.rl_find_drone, 13);
        sViewsWithIds.put(R.id.live_mode_layout, 14);
        sViewsWithIds.put(R.id.wifi_setting_layout, 15);
        sViewsWithIds.put(R.id.debug_layout, 16);
    }

    public SettingOtherFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root slot plus the sixteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SettingOtherFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Several arguments share a type: seven RelativeLayouts and three X8TabHosts. A wrong slot
        // number here compiles and casts without error but wires the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.briritor.app.x8s.widget.X8TabHost) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[1]
            , (com.briritor.app.x8s.widget.X8TabHost) bindings[7]
            , (com.briritor.app.x8s.widget.X8TabHost) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[0]
            );
        // rootContainer holds slot 0, so this clears the root's own lookup tag.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it requests sees a fully built
        // binding.
        invalidateAll();
    }

    /**
     * -1 sets every bit, so the binding counts as pending until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as the writers, so a call from any thread sees the latest flag.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only work. hasPendingBindings() then returns false until invalidateAll() runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
