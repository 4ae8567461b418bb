/*
 * Binds the parameter-row layout to ParamValueViewBinding and sets the regular font on its name
 * and value text. mapBindings() fills seven slots. The private constructor hands six views to the
 * superclass and clears the lookup tags of the root, name and value views, then invalidateAll()
 * sets bit 0x1. executeBindings() then fetches FontProvider's regular typeface and applies it
 * through TypefaceApplier to the two text views.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class ParamValueViewBindingImpl extends ParamValueViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 come from ids. Slots 1 and 2, the name and value text, are found by binding
        // tags.
        sViewsWithIds.put(R.id.value_container, 3);
        sViewsWithIds.put(R.id.arrow_button, 4);
        sViewsWithIds.put(R.id.value_picker_view, 5);
        sViewsWithIds.put(R.id.v_line, 6);
    }
    // views
    @NonNull
	private final android.widget.LinearLayout mBoundView0;

    public ParamValueViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ParamValueViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes arrowButton and slot 6 becomes dividerView, following the superclass
        // parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.briritor.app.x8s.ui.view.ValuePickerView) bindings[5]
            );
        this.mBoundView0 = (android.widget.LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.paramNameView.setTag(null);
        this.paramValueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with all bits set, so hasPendingBindings() is true even before invalidateAll()
     * narrows the value to 0x1.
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
            dirtyFlags = mDirtyFlags;
            // Reset under the lock before any view work, so a rebind requested during the pass is
            // kept.
            mDirtyFlags = 0;
        }
        android.graphics.Typeface rootRegular = null;

        if ((dirtyFlags & 0x1L) != 0) {
            rootRegular = FontProvider.getRegularTypeface();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            TypefaceApplier.apply(this.paramNameView, rootRegular);
            TypefaceApplier.apply(this.paramValueView, rootRegular);
        }
    }

}
