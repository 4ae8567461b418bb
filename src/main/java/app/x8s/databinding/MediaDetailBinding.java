/*
 * Binds the media detail layout together with three included child layouts and keeps them
 * refreshing as a unit. The constructor maps 13 slots, receiving the includes as ready bindings,
 * and registers each child with setContainedBinding. invalidateAll invalidates the children along
 * with its own flag. executeBindings clears its own flags and forces each child to run its pending
 * bindings. hasPendingBindings is true if this binding or any child has pending work.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.album.widget.HackyViewPager;
import com.briritor.album.widget.MediaDownloadProgressView;
import com.briritor.app.x8s.R;

public class MediaDetailBinding extends MediaDetailBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // 13 is the same array length given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The root (slot 0) includes three layouts, filling slots 1, 2 and 3 in array order:
        // x8_layout_media_detail_top, x8_media_bottom_bar and x8_layout_media_bar_select_bottom.
        sIncludes.setIncludes(0, new String[]{"x8_layout_media_detail_top", "x8_media_bottom_bar", "x8_layout_media_bar_select_bottom"}, new int[]{1, 2, 3}, new int[]{R.layout.x8_layout_media_detail_top, R.layout.x8_media_bottom_bar, R.layout.x8_layout_media_bar_select_bottom});
        sViewsWithIds = new SparseIntArray();
        // The plain views with ids take slots 4 to 12, after the include slots.
        sViewsWithIds.put(R.id.viewpaper, 4);
        sViewsWithIds.put(R.id.panorama_compound_hint_label, 5);
        sViewsWithIds.put(R.id.fl_share, 6);
        sViewsWithIds.put(R.id.ibtn_left_slide, 7);
        sViewsWithIds.put(R.id.ibtn_right_slide, 8);
        sViewsWithIds.put(R.id.btn_play_max, 9);
        sViewsWithIds.put(R.id.panorama_compound_container, 10);
        sViewsWithIds.put(R.id.panorama_compound_progress, 11);
        sViewsWithIds.put(R.id.panorama_compound_label, 12);
    }

    public MediaDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // This class has no expressions of its own, so a pass is just clearing the flag and
        // pushing each child through its own pass now.
        ViewDataBinding.executeBindingsOn(this.topBar);
        ViewDataBinding.executeBindingsOn(this.selectBottomBar);
        ViewDataBinding.executeBindingsOn(this.bottomBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The early return inside the lock skips the child checks when this binding alone is
            // dirty.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked outside the lock, so their own locking is not nested inside
        // this one.
        if (this.topBar.hasPendingBindings() || this.selectBottomBar.hasPendingBindings() || this.bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 (value 8) is set; only "nonzero or not" matters here, since executeBindings
            // never reads individual bits.
            this.mDirtyFlags = 8L;
        }
        // Each child is invalidated too, so one call here schedules a full refresh of all three
        // includes.
        this.topBar.invalidateAll();
        this.selectBottomBar.invalidateAll();
        this.bottomBar.invalidateAll();
        requestRebind();
    }

    private MediaDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 becomes topBar, slot 2 (x8_media_bottom_bar) becomes selectBottomBar and slot 3
        // (x8_layout_media_bar_select_bottom) becomes bottomBar; the casts must match those
        // include types.
        super(bindingComponent, view, 3, (Button) bindings[9], (FrameLayout) bindings[6], (ImageButton) bindings[7], (ImageButton) bindings[8], (IconTitleBinding) bindings[1], (DownloadProgressItemBinding) bindings[3], (MediaControlBinding) bindings[2], (LinearLayout) bindings[10], (TextView) bindings[5], (TextView) bindings[12], (MediaDownloadProgressView) bindings[11], (RelativeLayout) bindings[0], (HackyViewPager) bindings[4]);
        this.mDirtyFlags = -1L;
        // Registering the children links them to this binding before invalidateAll asks them to
        // rebind.
        setContainedBinding(this.topBar);
        setContainedBinding(this.bottomBar);
        setContainedBinding(this.selectBottomBar);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
