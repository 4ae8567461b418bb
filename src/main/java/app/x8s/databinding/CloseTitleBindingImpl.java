/*
 * Binds a title bar layout with a close button and two text views, and sets typefaces on the text
 * views. mapBindings fills a 4-slot array: slot 0 is the root, slot 3 is the close button found by
 * id, and slots 1 and 2 are the text views found by their binding tags. Each executeBindings pass
 * takes and clears the dirty bits under the lock. If bit 0x1 was set, it fetches the title and
 * body typefaces from FontProvider and hands them to TypefaceApplier.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import com.briritor.app.x8s.R;
import app.util.FontProvider;

public class CloseTitleBindingImpl extends WifiConnectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the close button is located by id; the text views come from tag-based slots and
        // need no entry here.
        sViewsWithIds.put(R.id.close_button, 3);
    }

    public CloseTitleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing inside one lock means bits that invalidateAll sets during the
            // font work are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final long applyFlags = dirtyFlags & 0x1L;
        Typeface font = null;
        Typeface titleFont = null;

        // When the flag is clear, both typefaces stay null and the second block skips applying
        // them.
        if (applyFlags != 0L) {
            titleFont = FontProvider.getTitleTypeface();
            font = FontProvider.getTextTypeface();
        }

        if (applyFlags != 0L) {
            // The title view gets the title typeface and the message view gets the body typeface.
            TypefaceApplier.apply(titleText, titleFont);
            TypefaceApplier.apply(messageText, font);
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

    private CloseTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The root and the two text views carried marker tags for mapBindings; clearing them
        // leaves their tags free.
        this.titleText.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
