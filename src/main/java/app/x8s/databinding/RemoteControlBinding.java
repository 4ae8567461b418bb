/*
 * Binds a remote control layout. The constructor maps four views, passes the show button and the
 * left and right controls to VirtualRemoteFragmentBinding, keeps the PercentRelativeLayout root
 * and marks the binding dirty. executeBindings binds nothing and only clears mDirtyFlags.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class RemoteControlBinding extends VirtualRemoteFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 come from resource ids, and the root in slot 0 is the only view found by
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_remote_control, 1);
        sViewsWithIds.put(R.id.right_remote_control, 2);
        sViewsWithIds.put(R.id.control_show_button, 3);
    }
    // views
    @NonNull
    private final com.briritor.kernel.percent.PercentRelativeLayout mRootLayout;

    public RemoteControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RemoteControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base class's parameter order: the ImageButton from slot 3
        // comes first, then the left and right controls from slots 1 and 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (com.briritor.app.x8s.ui.view.NewLeftRemoteControl) bindings[1]
            , (com.briritor.app.x8s.ui.view.NewRightRemoteControl) bindings[2]
            );
        this.mRootLayout = (com.briritor.kernel.percent.PercentRelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It is set here and cleared by the next executeBindings,
                // and hasPendingBindings reports true in between.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
