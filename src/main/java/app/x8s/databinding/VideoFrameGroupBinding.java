/*
 * Binds a layout made of a title and a FlowRadioGroup, exposing both through the
 * VideoSizeItemBinding fields. There are no expressions, so the dirty flag only tracks whether a
 * pass is pending, and each pass clears it.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.FlowRadioGroup;

public class VideoFrameGroupBinding extends VideoSizeItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        // tv_title becomes slot 1 and video_frame_group slot 2; with the root at slot 0 the array
        // length is 3.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.video_frame_group, 2);
    }

    public VideoFrameGroupBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply; the pass only resets the flag so hasPendingBindings turns
        // false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private VideoFrameGroupBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 fills the inherited title field and slot 2 fills videoSizeGroup, so the layout
        // behind this binding must place a TextView and a FlowRadioGroup with those ids.
        super(bindingComponent, view, 0, (TextView) bindings[1], (FlowRadioGroup) bindings[2]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) bindings[0];
        this.rootLayout = root;
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
