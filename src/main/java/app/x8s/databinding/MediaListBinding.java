/*
 * Concrete binding for a media list layout. It maps thirteen views, hands twelve to
 * MediaBaseFragmentBinding and keeps the root RelativeLayout, then applies FontProvider's default
 * typeface to the title and subtitle on each rebind pass. Construction fills the slot array once,
 * clears binding tags on the three tagged views, records itself on the root and schedules the
 * first pass through invalidateAll. The dirty flag is shared by invalidateAll, hasPendingBindings
 * and executeBindings, and each touches it only under the instance lock.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import app.util.FontProvider;
import com.briritor.app.x8s.R;

public class MediaListBinding extends MediaBaseFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 12 come from ids; slots 0, 1 and 2 are the root, the subtitle and the title,
        // which are placed by their binding tags.
        sViewsWithIds.put(R.id.rl_bottom_bar, 3);
        sViewsWithIds.put(R.id.rl_delete, 4);
        sViewsWithIds.put(R.id.ibtn_delete, 5);
        sViewsWithIds.put(R.id.rl_download, 6);
        sViewsWithIds.put(R.id.ibtn_download, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.loading, 9);
        sViewsWithIds.put(R.id.x9_media_no_data_tip, 10);
        sViewsWithIds.put(R.id.media_empty_iv, 11);
        sViewsWithIds.put(R.id.media_empty_tv, 12);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public MediaListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MediaListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to tvSubtitle and slot 2 to tvTitle as the second-to-last pair of arguments;
        // swapping them would not fail the casts, because both are TextViews.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[10]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Both text views are read from superclass fields, so their tags can only be cleared after
        // the super call.
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long __dirtyFlags = 0;
        synchronized(this) {
            __dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single typeface serves both text views, so it is fetched once per pass.
        Typeface mTitleMTitleOkTextViewAndroidStringMediaSummaryMTitleOkTypeface = null;
        // Right after construction the flags are 0x1, so this pass fetches the typeface and sets
        // it on both views; a pass that finds 0 leaves both views unchanged.
        if (((__dirtyFlags & 0x1L) != 0)) {
            mTitleMTitleOkTextViewAndroidStringMediaSummaryMTitleOkTypeface = FontProvider.getDefaultTypeface();
        }
        if ((__dirtyFlags & 0x1L) != 0) {
            TypefaceApplier.setTypeface(this.tvSubtitle, mTitleMTitleOkTextViewAndroidStringMediaSummaryMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.tvTitle, mTitleMTitleOkTextViewAndroidStringMediaSummaryMTitleOkTypeface);
        }
    }
}
