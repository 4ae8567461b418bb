/*
 * Concrete binding for a graph execute layout whose root ConstraintLayout includes a next-view
 * layout. It maps the root, the include and two image views, passes them to
 * MidaroGraphExecuteFragmentBinding, and registers the included binding as contained.
 * invalidateAll, hasPendingBindings and executeBindings each also act on nextView, so the included
 * binding is refreshed together with this one.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;

public class MidaroGraphExecuteEditBinding extends MidaroGraphExecuteFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the four binding slots, matching the count passed to mapBindings.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // the root view includes the next-view layout, bound at index 1
        INCLUDES.setIncludes(0, new String[] {"x8m_midaro_graph_excute_next_view"},
                new int[] {1}, new int[] {R.layout.x8m_midaro_graph_excute_next_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_edit, 2);
        sViewsWithIds.put(R.id.img_change_angle, 3);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRoot;

    public MidaroGraphExecuteEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }

    private MidaroGraphExecuteEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves one observed field. The arguments reorder the slots: slot 3
        // (img_change_angle) becomes changeAngleImage and slot 2 (img_edit) becomes editImage.
        super(bindingComponent, root, 1
            , (ViewBindingBase) bindings[1]
            , (ImageView) bindings[3]
            , (TwoStateImageView) bindings[2]
            );
        // Makes this binding the container of nextView, so rebind requests from the included
        // binding go through this binding instead of being scheduled on their own.
        setContainedBinding(this.nextView);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        this.nextView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the included layout also counts as pending here.
        if (this.nextView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after this binding's flags are cleared.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.nextView);
    }
}
