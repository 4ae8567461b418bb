/*
 * Binds a frame layout whose single child, found by id, is a PageFrameLayout passed to
 * PageFrameBaseBinding. mapBindings fills a 2-slot array with the root at slot 0 and the child at
 * slot 1. executeBindings has nothing to bind and only clears mDirtyFlags.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.PageFrameLayout;

public class PageFrameBindingImpl extends PageFrameBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    /**
     * Holds the root, a plain FrameLayout; the PageFrameLayout child is kept in the superclass
     * field.
     */
    private final FrameLayout mContentFrame;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the one id takes slot 1 and the array holds 2 entries.
        sViewsWithIds.put(R.id.content_frame_layout, 1);
    }

    public PageFrameBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private PageFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting slot 1 throws ClassCastException if the layout declares a view of another class
        // under that id.
        super(bindingComponent, root, 0
            , (PageFrameLayout) bindings[1]
            );
        this.mContentFrame = (FrameLayout) bindings[0];
        // Clears the root's marker tag, which mapBindings used to place it at slot 0.
        this.mContentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
