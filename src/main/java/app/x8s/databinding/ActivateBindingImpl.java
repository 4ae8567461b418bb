/*
 * Binds a thirteen-slot activation layout and passes twelve of its views to
 * ControlPanelBaseBinding. The public constructor has ViewDataBinding.mapBindings walk the root
 * and fill a 13-slot array, with the root at slot 0 and each id in sViewsWithIds at its mapped
 * slot. The private constructor then casts those slots into superclass fields. No data expressions
 * are bound, so executeBindings only clears mDirtyFlags, which invalidateAll and
 * hasPendingBindings share under the instance lock.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class ActivateBindingImpl extends ControlPanelBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to its slot in the bindings array. Slots 1 to 12 are taken here and
     * slot 0 is the root, so the array must hold 13 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so hasPendingBindings reports true before any pass runs. The
     * constructor then narrows it to bit 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.layout_activate, 3);
        sViewsWithIds.put(R.id.tv_activate_tips, 4);
        sViewsWithIds.put(R.id.label_activate_sn, 5);
        sViewsWithIds.put(R.id.tv_drone_sn, 6);
        sViewsWithIds.put(R.id.iv_success, 7);
        sViewsWithIds.put(R.id.tv_result, 8);
        sViewsWithIds.put(R.id.btn_activate, 9);
        sViewsWithIds.put(R.id.layout_free_exchange, 10);
        sViewsWithIds.put(R.id.tv_jump, 11);
        sViewsWithIds.put(R.id.btn_bind_insurance, 12);
    }

    public ActivateBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is one more than the highest slot, 12; a smaller count would leave the casts in
        // the private constructor out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data here, so a pass only marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses. Setting it before requestRebind keeps
            // hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ActivateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 9
        // (btn_activate) goes first and slot 1 (title_layout) goes eighth, so a changed id must
        // move in both the table and this list.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (Button) bindings[12]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[3]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag the root carried so mapBindings could find it, leaving the tag
        // free.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Runs only after every field is assigned, so the first scheduled pass sees a complete
        // binding.
        invalidateAll();
    }
}
