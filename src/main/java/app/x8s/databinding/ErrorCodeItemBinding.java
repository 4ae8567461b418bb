/*
 * Binds a two-view error-code item layout and applies the shared typeface to its one text view.
 * The constructor maps the root and the text view, passes the text view to
 * ErrorCodeItemBindingBase, clears tags and calls invalidateAll. That call sets bit 0 so that the
 * next executeBindings pass applies the font.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.FontProvider;
import adapter.TypefaceApplier;

public class ErrorCodeItemBinding extends ErrorCodeItemBindingBase {
    private static final SparseIntArray sViewsWithIds;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // With no id map, both array slots come from binding tags alone: slot 0 is the root and
        // slot 1 is the error code text.
        sViewsWithIds = null;
    }

    public ErrorCodeItemBinding(DataBindingComponent bindingComponent, View view) {
        // The array length is 2, matching slots 0 and 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and reset together under the lock, so an invalidation during the
            // pass is kept for the next one.
            this.mDirtyFlags = 0L;
        }
        // The typeface is fetched only when bit 0 is dirty; on a clean pass neither the lookup nor
        // setTypeface runs.
        Typeface typeface = (dirtyFlags & 1) != 0L ? FontProvider.getTypeface() : null;
        if ((dirtyFlags & 1) != 0L) {
            TypefaceApplier.setTypeface(this.errorCodeText, typeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ErrorCodeItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 must be a TextView; it becomes errorCodeText in the superclass before the tag
        // reset below reads it.
        super(bindingComponent, view, 0, (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        ConstraintLayout root = (ConstraintLayout) bindings[0];
        this.rootLayout = root;
        root.setTag(null);
        this.errorCodeText.setTag(null);
        setRootTag(view);
        // This is the final step, so errorCodeText is already assigned when the rebind runs.
        invalidateAll();
    }
}
