/*
 * Maps an eleven-view parameter-segment layout onto ParamSegmentBinding and sets FontProvider
 * typefaces on four text-bearing views during each rebind pass. The public constructor walks the
 * root view tree once to fill an 11-slot array. The private constructor passes ten of those slots
 * up and keeps slot 2 as its own label, then invalidateAll schedules the first executeBindings.
 * mDirtyFlags is the only shared state; it is read and cleared under the instance lock, so a later
 * invalidateAll queues a fresh pass.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import app.util.FontProvider;
import com.briritor.app.x8s.R;

public class AutoReturnBinding extends ParamSegmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 10 are found by view id; slots 0 to 4 have no entry here, so mapBindings
        // places those views by the binding tags the layout gives them.
        sViewsWithIds.put(R.id.v_line, 5);
        sViewsWithIds.put(R.id.pv_screw_width, 6);
        sViewsWithIds.put(R.id.sv_rotate_direction, 7);
        sViewsWithIds.put(R.id.layout_auto_return, 8);
        sViewsWithIds.put(R.id.cb_auto_return, 9);
        sViewsWithIds.put(R.id.cb_count_down, 10);
    }

    // views
    @NonNull
    private final android.widget.TextView mTvLabel;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public AutoReturnBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AutoReturnBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.CheckBox) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[8]
                , (com.briritor.app.x8s.ui.view.ParamValueView) bindings[6]
                , (com.briritor.app.x8s.ui.view.SegmentView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[5]
        );
        // Tags are cleared only on the five views placed by binding tag, slots 0 to 4 (button 4,
        // root 0, title 3, label 2, text 1); the tag was needed only for mapping.
        this.confirmButton.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.mTvLabel = (android.widget.TextView) bindings[2];
        this.mTvLabel.setTag(null);
        this.textLabel.setTag(null);
        // Stores this binding on the root view so it can be looked up from the root later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so an invalidateAll that arrives while
        // the views are being updated sets the bit again and triggers another pass instead of
        // being lost.
        long __dirtyFlags = 0;
        synchronized(this) {
            __dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface confirmButtonMTitleOkTypeface = null;
        Typeface textLabelMTitleOkTypeface = null;
        // Bit 0x1 is the only flag in use: flags 0x1 & 0x1 = 0x1, which is non-zero, so both
        // getters run; flags of 0 skip them and leave the views untouched.
        if (((__dirtyFlags & 0x1L) != 0)) {
            textLabelMTitleOkTypeface = FontProvider.getLabelTypeface();
            confirmButtonMTitleOkTypeface = FontProvider.getDefaultTypeface();
        }
        if ((__dirtyFlags & 0x1L) != 0) {
            // The button, the title and the private label share the default typeface; only
            // textLabel gets the label typeface.
            TypefaceApplier.setTypeface(this.confirmButton, confirmButtonMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.titleView, confirmButtonMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.mTvLabel, confirmButtonMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.textLabel, textLabelMTitleOkTypeface);
        }
    }
}
