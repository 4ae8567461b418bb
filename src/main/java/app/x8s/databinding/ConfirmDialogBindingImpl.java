/*
 * Binds the confirm-dialog layout and sets its fonts. mapBindings() fills nine slots, and the
 * private constructor hands them to MainConfirmDialogBinding. Each pass through executeBindings()
 * with bit 0x1 set fetches a bold and a regular typeface from FontProvider and applies them
 * through TypefaceApplier. Only invalidateAll() sets that bit, and the constructor calls it, so
 * the fonts are applied on the first pass and again after each later invalidateAll().
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class ConfirmDialogBindingImpl extends MainConfirmDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 6 to 8 are found by id. Slots 1 to 5 are views the layout tags for binding,
        // which is why the constructor clears their tags.
        sViewsWithIds.put(R.id.context_layout, 6);
        sViewsWithIds.put(R.id.double_btn_layout, 7);
        sViewsWithIds.put(R.id.btn_single_ensure, 8);
    }
    // views
    @NonNull
	private final android.widget.LinearLayout mBoundView0;

    public ConfirmDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows MainConfirmDialogBinding's parameters, so slot 2 becomes
        // messageText and slot 1 becomes titleText.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.negativeButton.setTag(null);
        this.noRemindCheckBox.setTag(null);
        this.positiveButton.setTag(null);
        this.mBoundView0 = (android.widget.LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            // Copies and clears the flags in one locked step, so an invalidateAll() that arrives
            // mid-pass is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface rootRegular = null;
        android.graphics.Typeface rootBold = null;

        if ((dirtyFlags & 0x1L) != 0) {
            rootBold = FontProvider.getBoldTypeface();
            rootRegular = FontProvider.getRegularTypeface();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            TypefaceApplier.apply(this.negativeButton, rootRegular);
            TypefaceApplier.apply(this.noRemindCheckBox, rootRegular);
            TypefaceApplier.apply(this.positiveButton, rootRegular);
            // The title alone gets the bold face. singleEnsureButton, contextLayout and
            // doubleButtonLayout are not touched.
            TypefaceApplier.apply(this.titleText, rootBold);
            TypefaceApplier.apply(this.messageText, rootRegular);
        }
    }

}
