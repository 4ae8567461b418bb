/*
 * Binds a four-view button row and sets one typeface on its two buttons and its title. The
 * constructor maps the views by binding tag, clears those tags and calls invalidateAll, which
 * schedules a rebind. executeBindings then consumes the dirty flag and pushes
 * FontProvider.getTypeface() through TypefaceApplier. mDirtyFlags is shared by these methods and
 * guarded by synchronized(this).
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class FontButtonsBinding extends DialogButtonsBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, every slot of the four-entry array comes from binding tags: slot 0 is
        // the root layout, 1 and 3 are the buttons and 2 is the title.
        sViewsWithIds = null;
    }

    public FontButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FontButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is exposed as btnlayout through the base, so this class keeps no private root
        // field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.btnCancel.setTag(null);
        this.btnNext.setTag(null);
        this.btnlayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // invalidateAll runs after the tags are cleared and the root tag is set, so the rebind it
        // schedules finds a fully built binding.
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
            // Reading and zeroing inside one lock keeps a concurrent invalidateAll from being
            // lost. Example: the snapshot is 0x1 and the field becomes 0, so the typeface is
            // applied once and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidUtilKTXTypefaceInvokeDefault1 = null;

        if ((dirtyFlags & 0x1L) != 0) {

            androidUtilKTXTypefaceInvokeDefault1 = FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // btnlayout gets no typeface; only the two buttons and the title are passed to
            // TypefaceApplier.
            TypefaceApplier.setTypeface(btnCancel, androidUtilKTXTypefaceInvokeDefault1);
            TypefaceApplier.setTypeface(btnNext, androidUtilKTXTypefaceInvokeDefault1);
            TypefaceApplier.setTypeface(titleText, androidUtilKTXTypefaceInvokeDefault1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
