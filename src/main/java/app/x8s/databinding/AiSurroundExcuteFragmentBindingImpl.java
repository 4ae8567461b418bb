/*
 * Concrete binding for the surround layout. It locates nine view slots in the inflated tree,
 * passes them to the superclass and forwards all rebinding work to the included nextView binding.
 * Its own executeBindings evaluates no expressions. invalidateAll, hasPendingBindings and
 * executeBindings each also reach nextView, so the two bindings are invalidated, reported and
 * executed together.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class AiSurroundExcuteFragmentBindingImpl extends AiSurroundExcuteFragmentBinding  {

    /**
     * Declares that slot 0, the root, contains one included layout,
     * x8m_midaro_surround_excute_next_view, whose binding lands in slot 1 of the 9-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"x8m_midaro_surround_excute_next_view"}, new int[]{1}, new int[]{R.layout.x8m_midaro_surround_excute_next_view});
        // Maps views found by resource ID to their slots. For example, content_tip goes to slot 7,
        // which the constructor passes on as aiTipView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_ai_set_dot, 2);
        sViewsWithIds.put(R.id.img_ai_suround_bg, 3);
        sViewsWithIds.put(R.id.img_vc_targgle, 4);
        sViewsWithIds.put(R.id.rl_surround_radius, 5);
        sViewsWithIds.put(R.id.tv_ai_radius, 6);
        sViewsWithIds.put(R.id.content_tip, 7);
        sViewsWithIds.put(R.id.v_surround_speed, 8);
    }

    public AiSurroundExcuteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills 9 slots, 0 to 8, from the include table and the ID map.
        // The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AiSurroundExcuteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (SpeedSettingBaseBinding) bindings[1]
            , (com.briritor.app.x8s.widget.X8AiTipWithCloseView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.briritor.app.x8s.widget.X8FollowSpeedContainerView) bindings[8]
            );
        // Registers nextView as a child binding, so rebind requests from the included layout are
        // routed through this binding.
        setContainedBinding(this.nextView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so that a later lookup of the binding from that view
        // finds it.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and replaces that
        // value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind; executeBindings below never reads
                // which bit is set.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding, so both layouts rebind in the same pass.
        this.nextView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either binding is dirty. For example, if flags here are 0 but
        // nextView is dirty, this still returns true.
        if (this.nextView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the same lock as invalidateAll. An invalidation that arrives
            // after this reset therefore keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending updates as part of this pass, which is the only work
        // this binding does.
        executeBindingsOn(this.nextView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
