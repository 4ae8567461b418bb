/*
 * Concrete binding for a ConstraintLayout whose content area includes a second layout bound by
 * SettingsItemBinding. The public constructor has mapBindings fill twelve slots using both the
 * include table and the id map. The private constructor casts the slots into the base fields,
 * registers the included binding and clears the mapping tags. Each pass applies FontProvider's
 * typeface to tvTitle when bit 2 is set, then always runs the included binding. hasPendingBindings
 * and invalidateAll likewise cover both this binding and the include.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import adapter.TypefaceApplier;
import app.util.FontProvider;
import com.briritor.app.x8s.R;

public class MidaroLineTrajectoryNextViewBindingImpl extends MidaroLineTrajectoryNextViewBinding {

    private static final IncludedLayouts searchViews;
    private static final SparseIntArray mapViews;
    static {
        // include 模版。
        searchViews = new IncludedLayouts(12);
        // Slot 1 hosts the included x8m_midaro_chioce_comfirm_view, and its binding is stored in
        // slot 5. The size 12 matches the bindings array.
        searchViews.setIncludes(1, new String[] {"x8m_midaro_chioce_comfirm_view"}
                ,new int[] {5}
                ,new int[] {R.layout.x8m_midaro_chioce_comfirm_view});
        // normal views.
        mapViews = new SparseIntArray();
        mapViews.put(R.id.midaro_excute_go,4);
        mapViews.put(R.id.rl_ai_fly_blank,6);
        mapViews.put(R.id.ll_top_view,7);
        mapViews.put(R.id.img_ai_return,8);
        mapViews.put(R.id.sv_ai_items,9);
        mapViews.put(R.id.cb_no_tip,10);
        mapViews.put(R.id.btn_excute_go,11);
    }

    // views without a public field.
    private final ConstraintLayout rootLayout;
    private final FrameLayout containerFrame;
    private long mDirtyFlags = -1L;

    public MidaroLineTrajectoryNextViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, searchViews, mapViews));
    }
    private MidaroLineTrajectoryNextViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, where the other bindings in this package, which have
        // no include, pass 0.
        super(bindingComponent, root, 1
                , (View) bindings[4]
                , (Button) bindings[11]
                , (CheckBox) bindings[10]
                , (SettingsItemBinding) bindings[5]
                , (ImageView) bindings[8]
                , (RelativeLayout) bindings[7]
                , (View) bindings[6]
                , (RelativeLayout) bindings[1]
                , (ScrollView) bindings[9]
                , (TextView) bindings[2]
        );
        // Makes this binding the container of the included one, so the include's rebind requests
        // go through this binding.
        setContainedBinding(chioceComfirmView);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerFrame = (FrameLayout) bindings[3];
        this.containerFrame.setTag(null);
        // Slots 0 to 3 are the views carrying layout binding tags, so all four are cleared after
        // mapping.
        rlContent.setTag(null);
        tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Value 2 is the bit invalidateAll sets. Flags 2 give 2 & 2 = 2 and tvTitle gets the
        // typeface, while flags 1 give 0 and the typeface step is skipped; the include still runs
        // below either way.
        final long flag1 = dirtyFlags & 2L;
        Typeface typeface = null;
        if (flag1 != 0) {
            typeface = FontProvider.getTypeface();
        }
        if (flag1 != 0) {
            TypefaceApplier.applyTypeface(tvTitle, typeface);
        }
        executeBindingsOn(chioceComfirmView);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the include is dirty, since this binding's pass is what
        // runs it.
        if (chioceComfirmView.hasPendingBindings()) return true;

        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Invalidates the include as well, so a full rebind of this binding also refreshes the
        // included views.
        chioceComfirmView.invalidateAll();
        requestRebind();
    }
}
