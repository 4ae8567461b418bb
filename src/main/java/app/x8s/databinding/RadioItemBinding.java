/*
 * Binds a single radio-button row, where a two-slot array holds the root RelativeLayout at 0 and
 * the radio button at 1. invalidateAll sets bit 0x1 and schedules a rebind. executeBindings then
 * applies the regular FontProvider typeface to the radio button and clears the flag.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RadioItemBinding extends RadioItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings can fill slots only from binding tags, which is how both the
     * root and the radio button are found.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the radio button at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[1]
            );
        // The tag is cleared once the view is stored, as was done for the root.
        this.modeRadio.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The typeface stays null unless bit 0x1 is set, and the apply step checks the same bit,
        // so null is never applied.
        android.graphics.Typeface androidFontNormalCallback = null;
        if ((dirtyFlags & 0x1L) != 0) {

            androidFontNormalCallback = app.util.FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            adapter.TypefaceApplier.applyTypeface(this.modeRadio, androidFontNormalCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
