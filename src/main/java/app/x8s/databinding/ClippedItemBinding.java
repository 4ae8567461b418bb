/*
 * Binds a list item layout with one image view and two text views to the
 * RecyclerItemTemplateBinding fields, using a four-slot views array filled by mapBindings. No data
 * variables are bound. mDirtyFlags is shared by invalidateAll, executeBindings and
 * hasPendingBindings under a lock on this, and only its zero or nonzero state matters.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briritor.app.x8s.R;

public class ClippedItemBinding extends RecyclerItemTemplateBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    /**
     * Slot numbers are indices into the array mapBindings returns. Slot 0 is left for the root,
     * which mapBindings finds by its layout tag rather than through this id table.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawee_view,1);
        sViewsWithIds.put(R.id.tv_name,2);
        sViewsWithIds.put(R.id.tv_clipped,3);
    }

    public ClippedItemBinding(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ClippedItemBinding(DataBindingComponent bindingComponent, View view, Object views[])
    {
        // Each cast assumes the view at that slot has that type, and a mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, view, 0, (SimpleDraweeView)views[1], (RelativeLayout)views[0], (TextView)views[3], (TextView)views[2]);
        mDirtyFlags = -1L;
        relativeLayout.setTag(null);
        setRootTag(view);
        // Sets the flags to 1 and schedules a rebind, so hasPendingBindings reports true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        synchronized(this){
            // Nothing depends on the flags, so a rebind only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this){
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this){
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
