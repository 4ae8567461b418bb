/*
 * Binds a firmware-update screen whose only dynamic part is its typefaces. The public constructor
 * lets mapBindings fill a 12-slot view array. The private constructor casts those slots into the
 * superclass fields, clears binding tags and marks the binding dirty. The scheduled
 * executeBindings() then applies two FontProvider typefaces to four views. mDirtyFlags, guarded by
 * this, ties invalidateAll(), hasPendingBindings() and executeBindings() together.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.kernel.percent.PercentRelativeLayout;

import adapter.TypefaceApplier;
import app.util.FontProvider;

/**
 * Slots 1 to 4 are not in sViewsWithIds, so mapBindings finds them by binding tag. The four fields
 * whose tags are cleared below are the ones executeBindings() restyles.
 */
public class FirmwareUpdateBinding extends DeviceListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 0 is the root and indices 1 to 4 come from tags, so only 5 to 11 appear here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final PercentRelativeLayout rootLayout;
    /**
     * Bit 0 means the typefaces must be applied again. Any nonzero value counts as pending.
     */
    private long mDirtyFlags;

    static {
        // View ids mapped to their index in the bindings array
        sViewsWithIds.put(R.id.rl_header, 5);
        sViewsWithIds.put(R.id.return_button, 6);
        sViewsWithIds.put(R.id.v_lin_zore, 7);
        sViewsWithIds.put(R.id.listview_update_content, 8);
        sViewsWithIds.put(R.id.v_lin_zore2, 9);
        sViewsWithIds.put(R.id.rl_update_firmware, 10);
        sViewsWithIds.put(R.id.img_update_firmware, 11);
    }

    public FirmwareUpdateBinding(DataBindingComponent component, View view) {
        // Twelve slots cover indices 0 to 11, and img_update_firmware at 11 is the highest.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Argument order follows the superclass constructor, not slot order. Each cast must match the
     * view actually stored in that slot, or construction fails with ClassCastException.
     */
    private FirmwareUpdateBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0
            , (Button) objects[2]
            , (ImageView) objects[11]
            , (ListView) objects[8]
            , (ImageButton) objects[6]
            , (PercentRelativeLayout) objects[5]
            , (RelativeLayout) objects[10]
            , (TextView) objects[4]
            , (TextView) objects[1]
            , (TextView) objects[3]
            , (View) objects[7]
            , (View) objects[9]
        );
        // invalidateAll() overwrites this before the constructor returns.
        mDirtyFlags = -1;
        this.backButton.setTag(null);
        rootLayout = (PercentRelativeLayout) objects[0];
        rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long flag = 0;
        Typeface typeFont1 = null;
        Typeface typeFont2 = null;
        synchronized (this) {
            // Reading and clearing under the lock means an invalidateAll() arriving after this
            // point sets the flag again and triggers another pass instead of being lost.
            flag = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dirtyFlags = flag;
        // Example: right after invalidateAll() the flags are 1, so flag1Val is 1 and both
        // typefaces are fetched. On a later pass with nothing invalidated the flags are 0 and no
        // view is touched.
        long flag1Val = dirtyFlags & 1L;
        if (flag1Val != 0) {
            typeFont1 = FontProvider.getHighlightTypeface();
            typeFont2 = FontProvider.getDefaultTypeface();
        }
        if ((dirtyFlags & 1L) != 0) {
            TypefaceApplier.applyTypeface(this.backButton, typeFont2);
            TypefaceApplier.applyTypeface(this.titleText, typeFont2);
            // messageText is the only view given the highlight typeface; the other three get the
            // default one.
            TypefaceApplier.applyTypeface(this.messageText, typeFont1);
            TypefaceApplier.applyTypeface(this.actionText, typeFont2);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
