/*
 * Binds the map/video card layout to typed references for its card view and its full-screen and
 * small-screen containers. It has no expressions, so executeBindings only clears the dirty flags.
 * invalidateAll and the constructor exist so that hasPendingBindings reports a pending pass until
 * one runs.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8MapVideoCardView;

public class MapVideoCardBinding extends VideoCardBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        // These three ids fill slots 1 to 3; slot 0 is the root, giving the array length of 4 used
        // below.
        sViewsWithIds.put(R.id.cv_map_video, 1);
        sViewsWithIds.put(R.id.rl_full_screen, 2);
        sViewsWithIds.put(R.id.rl_small_screen, 3);
    }

    public MapVideoCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No flags are read because nothing depends on them; clearing them is all a pass does.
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
            // After this, hasPendingBindings returns true until the requested pass clears the
            // flag.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private MapVideoCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 must be an X8MapVideoCardView and slots 2 and 3 RelativeLayouts, or construction
        // throws ClassCastException.
        super(bindingComponent, view, 0, (X8MapVideoCardView) bindings[1], (RelativeLayout) bindings[2], (RelativeLayout) bindings[3]);
        this.mDirtyFlags = -1L;
        RelativeLayout root = (RelativeLayout) bindings[0];
        this.rootLayout = root;
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
