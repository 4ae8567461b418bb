/*
 * Binds the tips dialog's views from an inflated root. mapBindings fills a six-slot array from the
 * static id table. The private constructor casts slots 1 to 5 into TipsDialogBinding's containers
 * and slot 0 into the root FrameLayout, then tags the root and requests a first pass. The dirty
 * flag is the only state: invalidateAll sets it and executeBindings clears it, both under the
 * object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.sdk.R;

/**
 * Maps tips_dialog into TipsDialogBinding. Every view is found by its id; there are no bound values, so a
 * pass only resets the dirty flag.
 */
public class TipsDialogBindingImpl extends TipsDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final FrameLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order of TipsDialogBinding's constructor arguments; slot 0 is
        // kept for the root.
        sViewsWithIds.put(R.id.background_container, 1);
        sViewsWithIds.put(R.id.title_container, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.button_divider, 4);
        sViewsWithIds.put(R.id.button_container, 5);
    }

    public TipsDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TipsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[3]
            , (View) bindings[4]
            , (LinearLayout) bindings[5]
            );
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the rebind it schedules ends in executeBindings, which resets
        // the flag to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
