/*
 * Connects an inflated map-overlay layout to the view fields of MidaRoSarExecuteFragmentBinding.
 * The public constructor collects the views into an array indexed by sViewsWithIds, the private
 * constructor hands them to the superclass, and invalidateAll() marks the binding dirty. Later
 * passes through executeBindings() change no views, so the dirty flag only drives
 * hasPendingBindings().
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

/**
 * Binds the AI map overlay. It has no bound values, so executeBindings() only clears the flags.
 */
public class AiMapBindingImpl extends MidaRoSarExecuteFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array. Slot 0 is left for the root, so
        // the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_latlng_time, 1);
        sViewsWithIds.put(R.id.tv_latlng, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.img_ai_map_switch, 4);
        sViewsWithIds.put(R.id.img_ai_screen_shot, 5);
        sViewsWithIds.put(R.id.sb_switch_focus, 6);
        sViewsWithIds.put(R.id.content_tip, 7);
    }
    // views
    @NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mBoundView0;

    public AiMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is slot 0 for the root plus slots 1 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AiMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The casts follow the superclass parameter
        // order, not slot order, so slot 7 is passed first.
        super(bindingComponent, root, 0
            , (com.briritor.app.x8s.widget.X8AiTipWithCloseView) bindings[7]
            , (com.briritor.app.x8s.widget.TwoStateImageView) bindings[4]
            , (com.briritor.app.x8s.widget.TwoStateImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.briritor.app.x8s.widget.X8VerticalSeekBarValueLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mBoundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried for lookup.
        this.mBoundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 sets every bit, so the binding counts as pending until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Narrows the all-ones initial value to the single bit 0x1. Any nonzero value counts
            // as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
