/*
 * Concrete binding for a title-and-icons layout whose root is a ConstraintLayout. mapBindings
 * fills six slots, and the views go to TakeoffLandingBinding. executeBindings then applies the
 * typeface from FontProvider to firstText and secondText. invalidateAll sets bit 0x1, so each full
 * rebind fetches the typeface again and reapplies it to both views.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.TypefaceApplier;
import app.util.FontProvider;

import com.briritor.app.x8s.R;

public class TitleIconBinding extends TakeoffLandingBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only slots 3 to 5 are found by ID. Slots 1 and 2 are absent from this table, so
        // mapBindings finds them by their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.title_label, 3);
        sViewsWithIds.put(R.id.start_icon, 4);
        sViewsWithIds.put(R.id.end_icon, 5);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRoot;

    public TitleIconBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }

    private TitleIconBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clears the binding tags on the two text views that receive the typeface, as is done for
        // the root below.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so any invalidation during the work below
        // stays pending for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface fontAndroid = null;

        // When bit 0x1 is clear, fontAndroid stays null and the next block is skipped, so a null
        // typeface is never applied.
        if ((dirtyFlags & 0x1L) != 0) {
                fontAndroid = FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {
                TypefaceApplier.setTypeface(this.firstText, fontAndroid);
                TypefaceApplier.setTypeface(this.secondText, fontAndroid);
        }
    }
}
