/*
 * Concrete binding for the screw-execute layout, which also owns one included layout. mapBindings
 * fills an eight-slot array: slot 0 holds the root, slot 1 the binding created for the include
 * declared in sIncludes, and slots 2 to 7 the views in sViewsWithIds. The constructor registers
 * slot 1 as a contained child, and each dirty-flag method also acts on that child. invalidateAll
 * invalidates it, executeBindings runs its pending work, and hasPendingBindings is true if either
 * the parent or the child is dirty.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public class AiScrewExecuteBindingImpl extends AiScrewExecuteBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 8 matches the length of the bindings array, one entry per slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(
            8);
        // the root (index 0) includes the screw "next" layout as binding 1
        sIncludes.setIncludes(
            0
            , new String[] {"x8m_midaro_screw_excute_next_view"}
            , new int[] {1}
            , new int[] { R.layout.x8m_midaro_screw_excute_next_view});
        // View slots start at 2 because slot 0 is the root and slot 1 belongs to the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_ai_set_dot, 2);
        sViewsWithIds.put(R.id.img_ai_suround_bg, 3);
        sViewsWithIds.put(R.id.img_vc_targgle, 4);
        sViewsWithIds.put(R.id.rl_surround_radius, 5);
        sViewsWithIds.put(R.id.tv_ai_radius, 6);
        sViewsWithIds.put(R.id.content_tip, 7);
    }
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public AiScrewExecuteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root, the include and six id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AiScrewExecuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1 here, not 0 as in the bindings without an include, and
        // invalidateAll uses the value 2 rather than 1.
        super(bindingComponent, root, 1
            , (TabSettingsBinding) bindings[1]
            , (X8AiTipWithCloseView) bindings[7]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[6]
            );
        // Makes this binding the child's container, so the child's rebind requests go through the
        // parent. It has to come after super, which is where screwNextView is assigned.
        setContainedBinding(this.screwNextView);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Also invalidates the child, because invalidateAll below forwards to it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing happens inside the lock. The child is then run outside the lock.
            mDirtyFlags = 0;
        }
        // Lets the included binding evaluate its own pending work in the same pass as the parent.
        ViewDataBinding.executeBindingsOn(screwNextView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included binding is dirty.
        if (screwNextView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 2 rather than 1: only non-zero matters to hasPendingBindings.
            mDirtyFlags = 2L;
        }
        // The child is invalidated before the pass is scheduled, so that pass finds both dirty.
        screwNextView.invalidateAll();
        requestRebind();
    }

}
