/*
 * Builds the login title binding over a four-slot view array and applies the app typeface to its
 * two text views. Construction clears the binding tags, stores the binding on the root and calls
 * invalidateAll(). executeBindings() later takes the dirty bit under the lock and, when it is set,
 * fetches and applies the typeface.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.briritor.libperson.R;

public class LoginTitleBindingImpl extends LoginTitleBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only the return icon is found by id, in slot 3. Slots 1 and 2 are the tagged text views
        // and slot 0 is the root.
        viewIdMap.put(R.id.iv_return, 3);
    }
    private final android.widget.RelativeLayout rootLayout;

    public LoginTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private LoginTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 becomes subtitleText, the reverse of slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the one bit executeBindings() tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This locked read matches the locked writes, so a dirty bit set on another thread is
            // visible.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock before the update keeps a concurrent invalidateAll() from being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appTypeface = null;

        if ((dirtyFlags & 0x1L) != 0) {
            appTypeface = app.util.FontProvider.getTypeface();
        }
        // The return icon is not touched here; it has no binding tag.
        if ((dirtyFlags & 0x1L) != 0) {
            adapter.TypefaceApplier.applyTypeface(this.titleText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.subtitleText, appTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
