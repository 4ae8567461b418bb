/*
 * Binds a trajectory screen built around an included layout. mapBindings fills ten slots: the root
 * at 0, the included layout's binding at 1 and eight views found by id at 2 to 9. The included
 * binding is registered as a child, so invalidating, checking for pending work and executing all
 * cover both it and this binding.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public class VelvoTorTrajectoryBinding extends TrajectoryExecuteBinding {

    /**
     * Sized 10 to match the slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout2;
    private long mDirtyFlags;

    static {
        // The include lives inside the view at index 0, and its binding, created from the named
        // layout, fills index 1.
        sIncludes.setIncludes(0, new String[]{"x8m_midaro_line_trajectory_next_view"}, new int[]{1},
                new int[]{R.layout.x8m_midaro_line_trajectory_next_view});
        // View ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_midaro_next, 2);
        sViewsWithIds.put(R.id.img_trajectory_history, 3);
        sViewsWithIds.put(R.id.content_tip, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.arrow_left, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.trail_item_container, 8);
        sViewsWithIds.put(R.id.arrow_right, 9);
    }

    public VelvoTorTrajectoryBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private VelvoTorTrajectoryBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slots 6 and 9 are both RelativeLayouts, so their order here decides which superclass
        // field gets arrow_left and which gets arrow_right.
        super(component, view, 1
            , (MidaroLineTrajectoryNextViewBinding) objects[1]
            , (RelativeLayout) objects[6]
            , (RelativeLayout) objects[9]
            , (ConstraintLayout) objects[5]
            , (X8AiTipWithCloseView) objects[4]
            , (ImageView) objects[2]
            , (TwoStateImageView) objects[3]
            , (HorizontalScrollView) objects[7]
            , (LinearLayout) objects[8]
        );
        // invalidateAll() overwrites this before the constructor returns.
        mDirtyFlags = -1;
        // Registered before invalidateAll() runs, so the child's own rebind requests are routed
        // through this binding.
        setContainedBinding(this.trajectoryPanel);
        rootLayout2 = (ConstraintLayout) objects[0];
        rootLayout2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs only the child's pending bindings, since this binding has nothing of its own to
        // apply.
        ViewDataBinding.executeBindingsOn(this.trajectoryPanel);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Example: the own flags are 0 after a pass, yet if the child was invalidated later this
        // returns true through the child.
        if (trajectoryPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets own flags, then the included panel's, before requestRebind().
            mDirtyFlags = 0x2L;
        }
        trajectoryPanel.invalidateAll();
        // Schedules one pass, in which executeBindings() also runs the child's bindings.
        requestRebind();
    }
}
