/*
 * Binds the fly list screen. The root LinearLayout is kept here, while the title bar, three image
 * views, the recycler view and the empty-state text go to the base class. The only binding work is
 * giving emptyText the regular FontProvider typeface whenever dirty bit 0x1 is set. The
 * constructor's invalidateAll sets that bit, so the font is applied on the first pass.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

public class FlyListBinding extends RecyclerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 2 to 6. Slot 1, the empty text, has no id entry and is found by its
        // binding tag.
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.img_return, 3);
        sViewsWithIds.put(R.id.img_delete, 4);
        sViewsWithIds.put(R.id.img_playback_syn, 5);
        sViewsWithIds.put(R.id.recycler_view_fly_list, 6);
    }
    private final LinearLayout rootLayout;

    public FlyListBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the highest index, 6, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FlyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[6]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[1]
            );
        // Its tag is cleared because the view was matched through it.
        this.emptyText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidFontNormalCallback = null;
        // Example: after the constructor the flags are 0x1, so the typeface is fetched and
        // applied. A second pass without invalidateAll sees 0 and leaves the text alone.
        if ((dirtyFlags & 0x1L) != 0) {

            androidFontNormalCallback = app.util.FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            adapter.TypefaceApplier.applyTypeface(this.emptyText, androidFontNormalCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
