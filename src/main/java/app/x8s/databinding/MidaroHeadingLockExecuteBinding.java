/*
 * Binds a heading-lock screen that includes another layout. mapBindings fills three slots: the
 * root at 0, the included layout's binding at 1 and one ImageView found by id at 2. The included
 * binding is registered as a child. invalidateAll(), hasPendingBindings() and executeBindings()
 * each act on both this binding and that child.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class MidaroHeadingLockExecuteBinding extends HeadingLockExecuteBinding {

    /**
     * Sized 3 to match the slot count given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        // The include sits inside the view at index 0, and its binding, created from the named
        // layout, goes to index 1.
        sIncludes.setIncludes(0, new String[]{"x8m_midaro_headinglock_excute_next_view"}, new int[]{1},
                new int[]{R.layout.x8m_midaro_headinglock_excute_next_view});
        // View ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_change_angle, 2);
    }

    public MidaroHeadingLockExecuteBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private MidaroHeadingLockExecuteBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 1
            , (MidaroMainBaseBinding) objects[1]
            , (ImageView) objects[2]
        );
        // invalidateAll() overwrites this before the constructor returns.
        mDirtyFlags = -1;
        // Registers the included panel as a child of this binding. This runs before invalidateAll(), which
        // also resets the panel.
        setContainedBinding(this.lockPanel);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared first, then the child runs its own pending bindings.
        ViewDataBinding.executeBindingsOn(this.lockPanel);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Example: after executeBindings() the own flags are 0, but if the child was invalidated
        // since then, this still returns true.
        if (lockPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        lockPanel.invalidateAll();
        requestRebind();
    }
}
