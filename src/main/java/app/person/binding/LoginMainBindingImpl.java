/*
 * Builds the main login binding from its layout and keeps the two buttons and three text views in
 * the app typeface. The constructor maps thirteen slots and marks the binding dirty.
 * executeBindings() then swaps the dirty flags out under the lock and, if bit 0x1 was set, fetches
 * the typeface once and applies it to those five views. hasPendingBindings() only reports whether
 * that bit is still set.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.briritor.libperson.R;

public class LoginMainBindingImpl extends LoginMainBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 0 to 5 come from binding tags and slots 6 to 12 from these ids, so the image views
        // and inner layouts are reachable without carrying tags.
        viewIdMap.put(R.id.large_view, 6);
        viewIdMap.put(R.id.iv_logo, 7);
        viewIdMap.put(R.id.rl_third_login, 8);
        viewIdMap.put(R.id.iv_twitter, 9);
        viewIdMap.put(R.id.iv_facebook, 10);
        viewIdMap.put(R.id.iv_mi, 11);
        viewIdMap.put(R.id.rl_fimi_login, 12);
    }

    public LoginMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }
    private LoginMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order: slot 2 becomes fimiLoginButton, slot 1
        // becomes welcomeText and slot 0 becomes rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.briritor.libperson.widget.LargeView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (com.briritor.kernel.percent.PercentRelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.fimiLoginButton.setTag(null);
        this.registerButton.setTag(null);
        this.rootLayout.setTag(null);
        this.termsText.setTag(null);
        this.welcomeText.setTag(null);
        this.privacyText.setTag(null);
        setRootTag(root);
        // Marks the view dirty so the first executeBindings() runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops the all-ones start value, leaving just the bit
                // executeBindings() checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is locked so that a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag swap happens under the lock. A invalidateAll() during the pass re-marks the view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appTypeface = null;

        if ((dirtyFlags & 0x1L) != 0) {
            appTypeface = app.util.FontProvider.getTypeface();
        }
        // The image views and layouts are skipped; only the five views that carried binding tags,
        // slots 1 to 5, receive the typeface.
        if ((dirtyFlags & 0x1L) != 0) {
            adapter.TypefaceApplier.applyTypeface(this.fimiLoginButton, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.registerButton, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.termsText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.welcomeText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.privacyText, appTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
