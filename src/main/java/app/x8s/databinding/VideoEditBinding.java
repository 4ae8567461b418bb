/*
 * Binds the video edit screen by locating its views and handing them to the base; no values or
 * fonts are bound. The seven views with ids fill slots 1 to 7, and slot 0 is the root. The dirty
 * flag only tracks whether a rebind was asked for: invalidateAll sets bit 0x1, hasPendingBindings
 * reports it, and executeBindings clears it.
 */
package app.x8s.databinding;

import android.opengl.GLSurfaceView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

public class VideoEditBinding extends MapViewBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every non-root view here has an id entry, so the root is the only view whose tag the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.preview_surface_view, 2);
        sViewsWithIds.put(R.id.iv_play, 3);
        sViewsWithIds.put(R.id.seek_bar_video, 4);
        sViewsWithIds.put(R.id.tv_preview_time, 5);
        sViewsWithIds.put(R.id.tv_save, 6);
        sViewsWithIds.put(R.id.recycler_view_template, 7);
    }
    private final ConstraintLayout rootLayout;

    public VideoEditBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indexes 0 through 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VideoEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to GLSurfaceView, so the view with id preview_surface_view has to be one,
        // or the cast throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (GLSurfaceView) bindings[2]
            , (RecyclerView) bindings[7]
            , (SeekBar) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: a flag of 0x1 makes hasPendingBindings return true; after
                // executeBindings the flag is 0 and it returns false again.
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
        // The pass only clears the flag, since none of these views receive bound values.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
