/*
 * Concrete binding on TabPagerBinding for a layout with a tab row, a pager and two included bars.
 * Construction maps the view tree into an eight-slot array, casts the slots into the superclass
 * fields, registers both includes as child bindings and calls invalidateAll. Each executeBindings
 * pass then applies FontProvider's typeface to confirmButton when the 0x4 flag is set, and
 * afterwards runs the pending bindings of both includes.
 */
package app.x8s.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class MediaActivityBindingImpl extends TabPagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: slot 0 is the root RelativeLayout, slot 1 a Button, slots 2 and 3 the
        // included bars, and slots 4 to 7 the views listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The includes sit inside slot 0. x8_media_top_bar fills slot 2 and x8_media_bottom_bar
        // fills slot 3, which the constructor casts to DialogButtonsBinding2 and
        // MediaControlBinding.
        sIncludes.setIncludes(0, 
            new String[] {"x8_media_top_bar", "x8_media_bottom_bar"},
            new int[] {2, 3},
            new int[] {R.layout.x8_media_top_bar,
                R.layout.x8_media_bottom_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps a view to its slot; for example, ibtn_return goes to slot 5, which becomes
        // the ImageButton argument to super.
        sViewsWithIds.put(R.id.rl_head, 4);
        sViewsWithIds.put(R.id.ibtn_return, 5);
        sViewsWithIds.put(R.id.tl_title_category, 6);
        sViewsWithIds.put(R.id.viewpaper, 7);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x4, the only bit
     * this class sets or tests.
     */
    private long mDirtyFlags = -1L;

    public MediaActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MediaActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[5]
            , (app.x8s.databinding.MediaControlBinding) bindings[3]
            , (app.x8s.databinding.DialogButtonsBinding2) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.briritor.album.widget.HackyViewPager) bindings[7]
            );
        // Registering the includes makes them child bindings, whose work is then driven through
        // the forwarding calls below.
        setContainedBinding(this.toolbarInclude);
        setContainedBinding(this.statusInclude);
        this.confirmButton.setTag(null);
        this.contentLayout.setTag(null);
        // Stores this binding on root so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is locked; the child invalidations and requestRebind run outside the
        // lock.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        statusInclude.invalidateAll();
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusInclude.hasPendingBindings()) {
            return true;
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means an invalidateAll arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface typeface = null;
        // The typeface is fetched and applied only on a pass where 0x4 is set. A pass without it
        // leaves confirmButton's typeface as it was.
        if ((dirtyFlags & 0x4L) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            TypefaceApplier.apply(this.confirmButton, typeface);
        }
        executeBindingsOn(statusInclude);
        executeBindingsOn(toolbarInclude);
    }
}
