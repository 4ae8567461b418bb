/*
 * Binds a column list layout whose four text views take the app typeface. The constructor maps a
 * 13-slot array: slots 5 to 12 come from the id table, slot 0 is the root RelativeLayout, and
 * slots 1 to 4 hold four text views with no id entry. invalidateAll sets bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the flags under the lock, fetches the typeface
 * from FontProvider once and passes it to TypefaceApplier for each of those four views.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TypefaceApplier;
import app.util.FontProvider;
import com.briritor.app.x8s.R;

public class ColumnListBinding extends RecyclerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 5 because 1 to 4 are the four text views that get the font, and they are
        // mapped without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.container_layout, 6);
        sViewsWithIds.put(R.id.layout_column2, 7);
        sViewsWithIds.put(R.id.tv_column_title, 8);
        sViewsWithIds.put(R.id.recycler_view_2, 9);
        sViewsWithIds.put(R.id.vr_line_two, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
        sViewsWithIds.put(R.id.vr_line_one, 12);
    }

    public ColumnListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover the root, the four font-bound text views and the eight ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ColumnListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (View) bindings[5]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[12]
            , (View) bindings[10]
            );
        // The root is kept in this class's own field rather than passed to the base constructor.
        // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags of the four font-bound text views, as done for the root.
        this.subtitleText.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags under the lock. An invalidateAll that arrives while
            // the work below runs sets a fresh flag for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 0x1 drives work. After invalidateAll the flags are 0x1, so the mask gives 1,
        // the typeface is fetched once and it is applied four times. When the flags are 0, both
        // blocks are skipped and the views keep their current font.
        long dirtyFlagsOrNull = dirtyFlags & 0x1L;
        android.graphics.Typeface appFontTypeface = null;
        if (dirtyFlagsOrNull != 0) {
            appFontTypeface = FontProvider.getTypeface();
        }
        // The typeface is fetched before any view is touched, so all four views receive the same
        // object.
        if ((dirtyFlagsOrNull) != 0) {
            TypefaceApplier.apply(this.subtitleText, appFontTypeface);
            TypefaceApplier.apply(this.firstLabel, appFontTypeface);
            TypefaceApplier.apply(this.secondLabel, appFontTypeface);
            TypefaceApplier.apply(this.thirdLabel, appFontTypeface);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
    /**
     * Holds -1L until the constructor's invalidateAll sets 0x1L, and executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final RelativeLayout rootLayout;
}
