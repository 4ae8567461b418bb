/*
 * Concrete binding for a media top bar layout with a RelativeLayout root. It finds the root and
 * three views by ID, hands the three to IconTitleBinding, and tracks pending work in a dirty-flag
 * word. No expressions are bound, so a rebind only clears the flags.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;

public class MediaTopBarBinding extends IconTitleBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each view ID to its slot in the array filled by mapBindings. Slot 0 is the root, so
     * these slots start at 1 and stay below the count of 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_top_bar, 1);
        sViewsWithIds.put(R.id.media_back_btn, 2);
        sViewsWithIds.put(R.id.tv_photo_name, 3);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings clears it to zero.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout mRoot;

    public MediaTopBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }

    private MediaTopBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageButton) bindings[2]
            , (TextView) bindings[3]
            );
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
