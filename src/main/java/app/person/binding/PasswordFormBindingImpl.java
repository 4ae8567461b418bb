/*
 * Builds the password form binding over seven slots and applies the app typeface to its two edit
 * fields and three text views. When this form is included in the forgot-password screen, that
 * parent binding invalidates and executes this one, so the typeface pass can start from either
 * binding. invalidateAll() sets the dirty bit, hasPendingBindings() reads it, and
 * executeBindings() clears it under the lock at the start of each pass.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.briritor.libperson.R;

public class PasswordFormBindingImpl extends PasswordFormBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 6 is the only id-mapped view. Slots 1 to 5 carry binding tags and slot 0 is the
        // root container.
        viewIdMap.put(R.id.iv_show_iphone_password, 6);
    }

    public PasswordFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    private PasswordFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, slot 0, is passed as the public container field, so its tag is cleared below
        // like the others.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.accountEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.errorText.setTag(null);
        this.serviceText.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first executeBindings() applies the typeface.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the single bit executeBindings() tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This locked read matches the writes in invalidateAll() and executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a invalidateAll() racing with this pass re-marks the view
        // rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appTypeface = null;

        if ((dirtyFlags & 0x1L) != 0) {
            appTypeface = app.util.FontProvider.getTypeface();
        }
        // EditText extends TextView, so the two edit fields take the typeface the same way the
        // labels do; the image view is skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            adapter.TypefaceApplier.applyTypeface(this.accountEdit, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.passwordEdit, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.titleText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.errorText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.serviceText, appTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
