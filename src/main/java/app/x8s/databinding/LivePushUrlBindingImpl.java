/*
 * Concrete binding whose only expression work is applying one typeface to four text-bearing views.
 * The public constructor has mapBindings fill nine slots: slot 0 is the root, slots 1 to 4 are
 * views the layout tags for binding, and slots 5 to 8 come from mapViews. Construction ends with
 * invalidateAll, which sets bit 1 and requests a rebind. The next executeBindings reads and clears
 * that bit, then passes FontProvider's typeface to TypefaceApplier for confirmButton, titleText,
 * urlLabel and urlEdit.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import app.util.FontProvider;
import com.briritor.app.x8s.R;
import com.briritor.kernel.percent.PercentLinearLayout;
import com.briritor.kernel.percent.PercentRelativeLayout;

// --- live 推流 url 页面
public class LivePushUrlBindingImpl extends LivePushUrlBinding {

    private static final ViewDataBinding.IncludedLayouts searchViews = null;
    private static final SparseIntArray mapViews;
    static {
        mapViews = new SparseIntArray();
        mapViews.put(R.id.layout_top,5);
        mapViews.put(R.id.return_button,6);
        mapViews.put(R.id.x8_live_push_url_item_layout,7);
        mapViews.put(R.id.copy_button,8);
    }

    private long mDirtyFlags = -1L;

    public LivePushUrlBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, searchViews, mapViews));
    }
    private LivePushUrlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[8]
                , (PercentRelativeLayout) bindings[5]
                , (PercentRelativeLayout) bindings[0]
                , (Button) bindings[4]
                , (ImageView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (EditText) bindings[3]
                , (PercentLinearLayout) bindings[7]
        );
        // Slots 0 to 4 carry layout binding tags from inflation, and clearing them leaves the
        // views' tags free once mapping is done.
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.titleText.setTag(null);
        this.urlLabel.setTag(null);
        this.urlEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so an invalidateAll that arrives mid-pass sets
            // the bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Bit 1 is the only flag. After invalidateAll the flags are 1, 1 & 1 = 1 and the typeface
        // is applied; a pass that starts with flags 0 applies nothing.
        final long flag1 = dirtyFlags & 1;
        Typeface typeface = null;
        if (flag1 != 0) {
            typeface = FontProvider.getTypeface();
        }
        if (flag1 != 0) {
            TypefaceApplier.applyTypeface(confirmButton, typeface);
            TypefaceApplier.applyTypeface(titleText, typeface);
            TypefaceApplier.applyTypeface(urlLabel, typeface);
            TypefaceApplier.applyTypeface(urlEdit, typeface);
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
