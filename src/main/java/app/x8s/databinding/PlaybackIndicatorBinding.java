/*
 * Binds a ConstraintLayout holding an indicator image and three text views. The image goes to
 * GuideTwoFragmentBinding, and this class keeps the texts so executeBindings can set their
 * typefaces from FontProvider. The constructor caches the views found by mapBindings and calls
 * invalidateAll, and the next executeBindings applies the fonts.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briritor.app.x8s.R;
import app.util.FontProvider;
import adapter.TypefaceApplier;

public class PlaybackIndicatorBinding extends GuideTwoFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    private final TextView firstTextView;
    private final TextView secondTextView;
    private final TextView thirdTextView;
    /**
     * The low bit of -1L is set, so even the very first pass applies the fonts.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id. Slots 1 to 3 are the text views, which mapBindings finds
        // through their binding tags, and the root takes slot 0, making 5 slots in all.
        sViewsWithIds.put(R.id.iv_indicate, 4);
    }

    public PlaybackIndicatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are read and cleared under the lock and the fonts applied outside it. An
            // invalidateAll during font setup therefore sets the flag again and triggers another
            // pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }

        // Fonts are applied only when everything was invalidated
        if (((flags & 1L) != 0L)) {
            Typeface primaryTypeface = FontProvider.getPrimaryTypeface();
            Typeface secondaryTypeface = FontProvider.getSecondaryTypeface();
            // The first text gets the primary typeface, and the second and third share the
            // secondary one.
            TypefaceApplier.apply(firstTextView, primaryTypeface);
            TypefaceApplier.apply(secondTextView, secondaryTypeface);
            TypefaceApplier.apply(thirdTextView, secondaryTypeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private PlaybackIndicatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        firstTextView = (TextView) bindings[1];
        // Each text view's binding tag is cleared once mapping has located it.
        firstTextView.setTag(null);
        secondTextView = (TextView) bindings[2];
        secondTextView.setTag(null);
        thirdTextView = (TextView) bindings[3];
        thirdTextView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
