/*
 * Binds the centre layout and applies a shared typeface to its text views. The public constructor
 * collects the views with ViewDataBinding.mapBindings, and the private one casts them into the
 * base fields, clears their binding tags and calls invalidateAll. invalidateAll sets pendingFlags
 * and requests a rebind, which runs executeBindings to apply the FontProvider typeface.
 * pendingFlags is guarded by the instance lock: invalidateAll sets it, executeBindings reads and
 * zeroes it, and hasPendingBindings reports whether it is non-zero.
 */
package app.person.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.kernel.percent.PercentRelativeLayout;
import com.briritor.libperson.R;
import com.briritor.libperson.widget.TitleView;

public class CentreBinding extends CentreBaseBinding {
    private static final ViewDataBinding.IncludedLayouts NO_COMPONENT = null;
    /**
     * Gives views found by id, not by binding tag, their slot in the view array: the title in slot
     * 4 and the centre container in slot 5.
     */
    private static final SparseIntArray viewIdMap;
    private final PercentRelativeLayout rootLayout;
    private long pendingFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_view, 4);
        viewIdMap.put(R.id.libperson_rl_centre, 5);
    }

    public CentreBinding(DataBindingComponent bindingComponent, View view) {
        // The array has six slots, 0 to 5, so any index added to viewIdMap must stay below 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, NO_COMPONENT, viewIdMap));
    }

    private CentreBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 5, the view with id libperson_rl_centre, becomes rootContainer, while slot 0, the
        // inflated root, is kept apart in rootLayout.
        super(bindingComponent, view, 0, (Button) objArr[3], (EditText) objArr[1], (PercentRelativeLayout) objArr[5], (TextView) objArr[2], (TitleView) objArr[4]);
        pendingFlags = -1;
        this.saveButton.setTag(null);
        this.inputField.setTag(null);
        this.tipText.setTag(null);
        this.rootLayout = (PercentRelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Overwrites the -1 set above with 1 and requests the first rebind, so the typeface is
        // applied without any other trigger.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        Typeface typeface = null;
        // Reading and zeroing the flags under one lock means an invalidateAll from another thread
        // after this point sets them again and causes another pass instead of being lost.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Only bit 0 is used: after invalidateAll flags is 1, 1 & 1 is non-zero, so the typeface
        // is fetched and applied; with flags 0 nothing is touched.
        if ((1 & flags) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((flags & 1) != 0) {
            TypefaceApplier.apply(this.saveButton, typeface);
            TypefaceApplier.apply(this.inputField, typeface);
            TypefaceApplier.apply(this.tipText, typeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = false;
        synchronized (this) {
            if (this.pendingFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }
}
