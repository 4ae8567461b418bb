/*
 * Connects an inflated download-row layout to the fields of DownloadProgressItemBinding.
 * mapBindings() fills five slots, with the root RelativeLayout in slot 0 and the four id-mapped
 * views in slots 1 to 4. The private constructor passes them upward, marks the binding dirty and
 * requests a rebind, and executeBindings() later resets the flag.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

/**
 * Binds one download progress row. It has no bound values, so executeBindings() only clears the flags.
 */
public class DownloadProgressItemBindingImpl extends DownloadProgressItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_file_name, 1);
        sViewsWithIds.put(R.id.tv_percent, 2);
        sViewsWithIds.put(R.id.pv_progress, 3);
        sViewsWithIds.put(R.id.btn_start, 4);
    }

    public DownloadProgressItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 for the root and slots 1 to 4 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DownloadProgressItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root itself, is passed as rootLayout, so this class keeps no separate root
        // field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (com.briritor.album.widget.MediaDownloadProgressView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's lookup tag through the rootLayout field.
        this.rootLayout.setTag(null);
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
        // Asks ViewDataBinding to schedule a pass that ends in executeBindings(). Setting the flag
        // first makes hasPendingBindings() report true until that pass runs.
        requestRebind();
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
