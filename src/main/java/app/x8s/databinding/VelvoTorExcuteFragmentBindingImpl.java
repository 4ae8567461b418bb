/*
 * Concrete binding for x8m_midaro_line_excute_fragment. Construction maps fifteen slots, casts
 * them into the fourteen superclass fields, registers the included next view as a child binding
 * and invalidates. It has no expressions of its own: executeBindings clears the flag and runs the
 * include's pending bindings, and hasPendingBindings also asks the include.
 */
package app.x8s.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

public class VelvoTorExcuteFragmentBindingImpl extends VelvoTorExcuteFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, slot 1 the include, and slots 2 to 14 the id-mapped
        // views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The single include sits in the root and fills slot 1, which the constructor casts to
        // ScrollDialogBindingBase as nextView.
        sIncludes.setIncludes(0, 
            new String[] {"x8m_midaro_line_excute_next_view"},
            new int[] {1},
            new int[] {R.layout.x8m_midaro_line_excute_next_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: img_ai_line_add maps to slot 4 and becomes addImage; tv_ai_line_index maps to
        // slot 5 and becomes indexText.
        sViewsWithIds.put(R.id.img_midaro_next, 2);
        sViewsWithIds.put(R.id.rl_ai_line_add, 3);
        sViewsWithIds.put(R.id.img_ai_line_add, 4);
        sViewsWithIds.put(R.id.tv_ai_line_index, 5);
        sViewsWithIds.put(R.id.img_ai_line_edit, 6);
        sViewsWithIds.put(R.id.img_ai_line_delete, 7);
        sViewsWithIds.put(R.id.img_ai_line_history, 8);
        sViewsWithIds.put(R.id.img_vc_targgle, 9);
        sViewsWithIds.put(R.id.tv_interest_point, 10);
        sViewsWithIds.put(R.id.img_interest_point, 11);
        sViewsWithIds.put(R.id.tv_action_tip, 12);
        sViewsWithIds.put(R.id.content_tip, 13);
        sViewsWithIds.put(R.id.ai_fly_excute_container, 14);
    }
    /**
     * All bits set until the constructor's invalidateAll sets 0x2, the only bit this class sets.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VelvoTorExcuteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VelvoTorExcuteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the abstract class's fields, not slot order. For example,
        // deleteImage takes slot 7 while editImage takes slot 6, so match any change by slot, not
        // by position.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[14]
            , (app.x8s.databinding.ScrollDialogBindingBase) bindings[1]
            , (com.briritor.app.x8s.widget.X8AiTipWithCloseView) bindings[13]
            , (com.briritor.app.x8s.widget.TwoStateImageView) bindings[4]
            , (com.briritor.app.x8s.widget.TwoStateImageView) bindings[7]
            , (com.briritor.app.x8s.widget.TwoStateImageView) bindings[6]
            , (com.briritor.app.x8s.widget.TwoStateImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        // Registers the include as a child binding so the forwarding calls below reach it.
        setContainedBinding(this.nextView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is the one view whose binding tag is cleared here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Forwards invalidation so the included next view rebinds too.
        nextView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts as pending for this binding.
        if (nextView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing of its own to bind, only the flag is cleared before the include executes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(nextView);
    }
}
