/*
 * Binds the lock-angle layout without any expressions. The constructor maps eight views, passes
 * seven to LockAngleBaseBinding, keeps the root itself and calls invalidateAll. executeBindings
 * then only consumes the dirty flag, and invalidateAll and hasPendingBindings share mDirtyFlags
 * under synchronized(this).
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class LockAngleBinding extends LockAngleBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 are found by resource id. Only the root in slot 0 comes from its binding
        // tag, and only its tag is cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_ai_items, 1);
        sViewsWithIds.put(R.id.rl_head_lock_setangle, 2);
        sViewsWithIds.put(R.id.tv_lock_tip, 3);
        sViewsWithIds.put(R.id.tv_lock_angle, 4);
        sViewsWithIds.put(R.id.img_lock_bg, 5);
        sViewsWithIds.put(R.id.img_lock_angle, 6);
        sViewsWithIds.put(R.id.btn_lock_chioce_go, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRootLayout;

    public LockAngleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LockAngleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order, not slot order: slot 7 comes first and slot 1
        // fifth.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
