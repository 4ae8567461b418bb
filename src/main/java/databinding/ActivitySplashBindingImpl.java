/*
 * Binds the splash layout, which has no child views with ids, so slot 0 (the root RelativeLayout)
 * is the only one mapBindings fills. invalidateAll sets the dirty flag to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is still set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.R;

/**
 * Maps activity_splash into ActivitySplashBinding. Every view is found by its id; there are no bound values, so a
 * pass only resets the dirty flag.
 */
public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts as -1 (all bits set) until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mRootLayout;

    static {
        sIncludes = null;
        // Left empty, so no child views are looked up.
        sViewsWithIds = new SparseIntArray();
    }

    public ActivitySplashBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag ties this binding to the root view, so the binding can later be found from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing to apply, so the pass only marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
