/*
 * Binds the no-fly-zone layout. The static table maps each button's view id to a slot in the array
 * mapBindings fills. The private constructor casts slots 1 to 4 into the four ImageView fields and
 * keeps slot 0 as the root RelativeLayout. No variables are bound, so a dirty flag of 1 only
 * schedules a pass whose executeBindings clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.R;

/**
 * Maps activity_no_fly_zone into ActivityNoFlyZoneBinding. Every view is found by its id; there are no bound values, so a
 * pass only resets the dirty flag.
 */
public class ActivityNoFlyZoneBindingImpl extends ActivityNoFlyZoneBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final RelativeLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor; slot 0 is reserved for the
        // root.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.locate_button, 2);
        sViewsWithIds.put(R.id.layer_button, 3);
        sViewsWithIds.put(R.id.center_button, 4);
    }

    public ActivityNoFlyZoneBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus four buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityNoFlyZoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            );
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root view before setRootTag ties this binding to it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit: set means a rebind pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
