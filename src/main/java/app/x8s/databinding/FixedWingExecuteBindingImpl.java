/*
 * Concrete binding for the fixed-wing execute layout. It locates the root and the tip view through
 * mapBindings, stores them, and keeps a dirty-flag word that the binding lifecycle uses. The
 * layout has no expressions, so executeBindings only clears the flags.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public class FixedWingExecuteBindingImpl extends FixedWingExecuteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings
     * pass runs.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;

        viewIdMap = new SparseIntArray();
        // Maps the content_tip id to slot 1. Slot 0 is always the root that mapBindings fills in.
        viewIdMap.put(R.id.content_tip, 1);
    }

    public FixedWingExecuteBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // The slot count of 2 covers the root and the tip view, so the array has exactly indices 0
        // and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                FixedWingExecuteBindingImpl.sIncludes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, because there are no bound values to push to the views.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a non-zero value so that hasPendingBindings reports true until requestRebind
            // has led to a pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private FixedWingExecuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (X8AiTipWithCloseView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can then tag it with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

}
