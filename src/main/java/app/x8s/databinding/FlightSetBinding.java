package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

/**
 * There are no bound variables, so executeBindings() only clears flags and only the root's tag is cleared.
 */
public class FlightSetBinding extends MainLeftDynamicBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        // View ids mapped to their index in the bindings array
        sViewsWithIds.put(R.id.v_blank, 1);
        sViewsWithIds.put(R.id.flight_set_container, 2);
    }

    public FlightSetBinding(DataBindingComponent component, View view) {
        // There are 3 slots: 0 is the root, 1 is v_blank and 2 is flight_set_container.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private FlightSetBinding(DataBindingComponent component, View view, Object[] objects) {
        // The parent takes the container (slot 2) before v_blank (slot 1).
        super(component, view, 0
            , (FrameLayout) objects[2]
            , (View) objects[1]
        );
        // invalidateAll() overwrites this before the constructor returns.
        mDirtyFlags = -1;
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
                // There is nothing to apply. Clearing lets hasPendingBindings() report false until invalidateAll() marks it
                // again.
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
