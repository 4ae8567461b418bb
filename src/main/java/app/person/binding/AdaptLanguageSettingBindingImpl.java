/*
 * Binds the adapt_language_setting layout, whose only bound work is applying the typeface from
 * FontProvider to the text view. The constructor locates the views, clears their lookup tags,
 * registers the binding on the root and marks everything dirty, so the first rebind pass applies
 * the font. invalidateAll, hasPendingBindings and executeBindings all share mDirtyFlags, and each
 * of them reads or writes it under the instance lock.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.FontProvider;
import adapter.TypefaceApplier;

import com.briritor.libperson.R;

public class AdaptLanguageSettingBindingImpl extends AdaptLanguageSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the arrow image id to slot 2 of the bindings array. Slot 0 is the root container
        // and slot 1 the text view, which makes the 3 slots that mapBindings is asked for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_arrow, 2);
    }

    /**
     * Bit 0x2 marks the typeface as still to be applied, and any nonzero value means a rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;


    public AdaptLanguageSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private AdaptLanguageSettingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        // The container and text view were found by their binding tags, and those tags are cleared
        // once the views are held.
        this.container.setTag(null);
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * The layout declares no variables, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means an invalidateAll that arrives during
        // the pass is kept for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appUtilFontFontProviderGetTypeface = null;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x2 is nonzero, so the font is
        // fetched and applied. A second pass sees 0 and does nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            appUtilFontFontProviderGetTypeface = FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TypefaceApplier.apply(this.textView, appUtilFontFontProviderGetTypeface);
        }
    }

}
