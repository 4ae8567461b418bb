/*
 * Concrete binding for the follow-execute layout. The public constructor has mapBindings walk the
 * inflated tree into a six-slot array, with the root in slot 0 and each view whose id is in
 * sViewsWithIds at its mapped slot. The private constructor casts slots 1 to 5 into the base class
 * fields. The layout has no binding expressions, so the rest only tracks whether a rebind is
 * pending: invalidateAll sets the flag and schedules a pass, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiFollowModeItemView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8FollowSpeedContainerView;

public class AiFollowExecuteBindingImpl extends AiFollowExecuteBinding  {
    /**
     * Null because this layout includes no other layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_go_container, 1);
        sViewsWithIds.put(R.id.img_ai_follow_go, 2);
        sViewsWithIds.put(R.id.follow_mode_item, 3);
        sViewsWithIds.put(R.id.lock_mode_speed, 4);
        sViewsWithIds.put(R.id.content_tip, 5);
    }
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so a new binding counts as dirty before invalidateAll narrows the
     * value to 1.
     */
    private long mDirtyFlags = -1L;

    public AiFollowExecuteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the highest slot, 5, plus one for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AiFollowExecuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing in this layout is observed, so the base class needs no
        // listener slots.
        super(bindingComponent, root, 0
            , (X8AiTipWithCloseView) bindings[5]
            , (FrameLayout) bindings[1]
            , (X8AiFollowModeItemView) bindings[3]
            , (ImageView) bindings[2]
            , (X8FollowSpeedContainerView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the tag the root carried from inflation.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find the binding from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flag is all a pass does. Afterwards
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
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
            // A single bit is used, and any non-zero value means a pass is pending.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

}
