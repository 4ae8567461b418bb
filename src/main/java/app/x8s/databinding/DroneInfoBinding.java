/*
 * Binds the drone info layout and applies fonts to it. Slot 0 is the root ConstraintLayout, slots
 * 1 and 2 are text views kept here, slot 3 is the base class's action button, and slot 4 is the
 * drone image, the only view found by id. The constructor's invalidateAll sets dirty bit 0x1. The
 * next executeBindings reads and clears that bit, fetches a bold and a regular typeface from
 * FontProvider, and passes them to TypefaceApplier.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class DroneInfoBinding extends IconButtonBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_drone, 4);
    }
    private final ConstraintLayout rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;

    public DroneInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the root, 1 to 3 are tagged views, and 4 is the drone image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DroneInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (Button) bindings[3]
            );
        // Slots 1 to 3 have no entry in sViewsWithIds, so they were found by their binding tags;
        // each tag is cleared once the view is stored.
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags under the lock. An invalidateAll arriving during
            // the pass therefore sets a fresh bit that triggers another rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidAppUiTypefaceApplierAppUtilFontProviderGetBoldTypeface27 = null;
        android.graphics.Typeface androidFontNormalCallback = null;
        if ((dirtyFlags & 0x1L) != 0) {

                // Both typefaces are fetched only when bit 0x1 is set. With flags 0 they stay
                // null, and the apply block below is skipped too, so null never reaches
                // TypefaceApplier.
                androidAppUiTypefaceApplierAppUtilFontProviderGetBoldTypeface27 = app.util.FontProvider.getBoldTypeface();
                androidFontNormalCallback = app.util.FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The title and the action button share the bold face, while the subtitle gets the
            // regular one.
            adapter.TypefaceApplier.applyTypeface(this.titleText, androidAppUiTypefaceApplierAppUtilFontProviderGetBoldTypeface27);
            adapter.TypefaceApplier.applyTypeface(this.subtitleText, androidFontNormalCallback);
            adapter.TypefaceApplier.applyTypeface(this.actionButton, androidAppUiTypefaceApplierAppUtilFontProviderGetBoldTypeface27);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
