/*
 * Binds a list item layout that holds two image views, found by id, for TrajectoryDelayBinding.
 * mapBindings fills a 3-slot array with the root at slot 0 and the images at slots 1 and 2.
 * executeBindings binds nothing and only resets the dirty bits that invalidateAll sets to 0x1.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class TrailItemBindingImpl extends TrajectoryDelayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trail_imageview, 1);
        sViewsWithIds.put(R.id.delete_imageview, 2);
    }

    public TrailItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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

    private TrailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the delete image before the trail image, so slot 2 is passed ahead
        // of slot 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's marker tag, which mapBindings used to place it at slot 0.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
