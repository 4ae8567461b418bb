/*
 * Binds a layout whose root is itself a TextView and passes it to RecyclerItemTrajectoryBinding as
 * trajectoryText. There are no ids or expressions, so executeBindings only clears the pending
 * flag.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class SingleTextBinding extends RecyclerItemTrajectoryBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view needs an id lookup: the single slot requested below is the root at
     * index 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1L;

    public SingleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private SingleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[0]);
        // The root is the text view itself, so its layout tag is cleared here rather than through
        // a separate root field.
        trajectoryText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
