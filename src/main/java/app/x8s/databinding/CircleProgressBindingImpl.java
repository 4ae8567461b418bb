/*
 * Wires the inflated circular-progress layout into ProgressGlBinding. mapBindings() fills a
 * six-slot array, with the root LinearLayout in slot 0 and the views listed in sViewsWithIds in
 * slots 1 to 5. The private constructor passes them on in the superclass's parameter order. The
 * dirty flag starts at -1, invalidateAll() sets it to 0x1, and executeBindings() resets it to 0
 * without changing any view.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

/**
 * Binds the circular progress layout. It has no bound values, so executeBindings() only clears the flags.
 */
public class CircleProgressBindingImpl extends ProgressGlBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are indices into the bindings array. Slot 1, the GL surface view, is passed
        // fourth to the superclass, not first.
        sViewsWithIds.put(R.id.empty_surface_view, 1);
        sViewsWithIds.put(R.id.context_layout, 2);
        sViewsWithIds.put(R.id.circle_compose_progress, 3);
        sViewsWithIds.put(R.id.tv_compose_progress, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
    }
    // views
    @NonNull
	private final android.widget.LinearLayout mBoundView0;

    public CircleProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CircleProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.briritor.app.x8s.ui.view.ProgressImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.opengl.GLSurfaceView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mBoundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root carried a lookup tag, because every other slot is found by id.
        this.mBoundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 sets every bit, so the binding counts as pending until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;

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
            // Reads the flag under the same lock that invalidateAll() and executeBindings() write
            // under, so a call from another thread sees the latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes 0 under the lock. If invalidateAll() sets the flag after this point, it stays
        // nonzero for the next pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
