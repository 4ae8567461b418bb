/*
 * Applies two app typefaces to three text views of a small layout that has no data variables.
 * mapBindings fills four slots by binding tag alone. The constructor hands slots 2 and 1 to the
 * superclass and keeps slot 3 itself. invalidateAll() schedules executeBindings(), which applies
 * the fonts when bit 0 of mDirtyFlags is set.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class FontTextBinding extends GuideOneBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; all four slots are found through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;
    /**
     * Kept in this class rather than the superclass, and executeBindings() restyles it through
     * this field.
     */
    private final TextView tipText;

    public FontTextBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private FontTextBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0
            , (TextView) objects[2]
            , (TextView) objects[1]
        );
        // Starts with every bit set; invalidateAll() below narrows it to 1.
        mDirtyFlags = -1;
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        tipText = (TextView) objects[3];
        tipText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long flag = 0;
        Typeface typeFont1 = null;
        Typeface typeFont2 = null;
        synchronized (this) {
            flag = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dirtyFlags = flag;
        long flag1Val = dirtyFlags & 1L;
        if (flag1Val != 0) {
            typeFont1 = FontProvider.getHighlightTypeface();
            typeFont2 = FontProvider.getDefaultTypeface();
        }
        if ((dirtyFlags & 1L) != 0) {
            TypefaceApplier.applyTypeface(this.primaryText, typeFont2);
            // secondaryText alone gets the highlight typeface, while primaryText and tipText get
            // the default.
            TypefaceApplier.applyTypeface(this.secondaryText, typeFont1);
            TypefaceApplier.applyTypeface(this.tipText, typeFont2);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
