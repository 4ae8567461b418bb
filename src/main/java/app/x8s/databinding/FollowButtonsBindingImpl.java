/*
 * Binds a layout of three images and three text labels to ImageStripBinding and gives the labels
 * the regular font. mapBindings() fills seven slots. The private constructor passes six views
 * upward and clears the lookup tags of the root and the three labels, then invalidateAll() sets
 * bit 0x1. When executeBindings() finds that bit, it fetches FontProvider's regular typeface once
 * and applies it to tvTop, tvMiddle and tvBottom.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class FollowButtonsBindingImpl extends ImageStripBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are found by id. Slots 1 to 3 hold the labels, which are found by their
        // binding tags.
        sViewsWithIds.put(R.id.img_follow_normal, 4);
        sViewsWithIds.put(R.id.img_follow_parallel, 5);
        sViewsWithIds.put(R.id.img_follow_lockup, 6);
    }
    // views
    @NonNull
	private final androidx.constraintlayout.widget.ConstraintLayout mBoundView0;

    public FollowButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FollowButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mBoundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.tvTop.setTag(null);
        this.tvMiddle.setTag(null);
        this.tvBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 sets every bit, so a new instance counts as pending before invalidateAll() runs.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears the flags under the lock, then works on the snapshot
            // outside the lock, so a concurrent invalidateAll() is not overwritten.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface rootRegular = null;

        if ((dirtyFlags & 0x1L) != 0) {
            // Fetched once per pass and shared by all three labels. It stays null when bit 0x1 is
            // clear, and in that case the block below is skipped too.
            rootRegular = FontProvider.getRegularTypeface();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            TypefaceApplier.apply(this.tvTop, rootRegular);
            TypefaceApplier.apply(this.tvMiddle, rootRegular);
            TypefaceApplier.apply(this.tvBottom, rootRegular);
        }
    }

}
