/*
 * Concrete binding for a video-size list layout. It maps four views and passes the return image,
 * the RecyclerView and the title to VideoSizeBinding, keeps the root LinearLayout, and sets
 * FontProvider's default typeface on the title during rebind passes. mDirtyFlags links
 * invalidateAll, hasPendingBindings and executeBindings, and each reads or writes it under the
 * instance lock.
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

public class VideoSizeBindingImpl extends VideoSizeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are mapped by id; slot 0 (the root) and slot 1 (the title) come from
        // binding tags.
        sViewsWithIds.put(R.id.img_return, 2);
        sViewsWithIds.put(R.id.rv_video_size, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public VideoSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots, 0 to 3; the array length must reach the highest index used.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VideoSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // titleView is a superclass field, so its tag can only be cleared after the super call has
        // assigned it.
        this.titleView.setTag(null);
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
        Typeface mTitleMTitleOkTextViewAndroidStringVideoSizeMTitleOkTypeface = null;
        // After invalidateAll the flags are 0x1, and 0x1 & 0x1 is non-zero, so the typeface is
        // fetched and set. The copy taken above decides this, not the live field, which may
        // already be set again.
        if (((__dirtyFlags & 0x1L) != 0)) {
            mTitleMTitleOkTextViewAndroidStringVideoSizeMTitleOkTypeface = FontProvider.getDefaultTypeface();
        }
        if ((__dirtyFlags & 0x1L) != 0) {
            TypefaceApplier.setTypeface(this.titleView, mTitleMTitleOkTextViewAndroidStringVideoSizeMTitleOkTypeface);
        }
    }
}
