/*
 * Binds a layout with an image and two text views, and applies FontProvider fonts to the two text
 * views whenever the binding is fully invalidated. The image goes to the superclass. The root and
 * the two text views are found by their layout tags at slots 0 to 2 and held in fields here.
 * Construction calls invalidateAll, which sets bit 1 of mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and applies the typefaces outside
 * it.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import app.util.FontProvider;
import adapter.TypefaceApplier;

public class ExpandDroneBinding extends GuideThreeFragmentBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    private final ConstraintLayout mRootLayout;
    private final TextView titleView;
    private final TextView valueView;

    /**
     * Only slot 3 is found by id. Slots 1 and 2 are text views located by their binding tags,
     * which is why their tags are cleared below.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_expand_drone,3);
    }

    public ExpandDroneBinding(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ExpandDroneBinding(DataBindingComponent bindingComponent, View view, Object views[])
    {
        // Only the image is passed up; the root and the two text views stay private to this class.
        super(bindingComponent, view, 0, (ImageView)views[3]);
        mDirtyFlags = -1L;
        mRootLayout = (ConstraintLayout)views[0];
        mRootLayout.setTag(null);
        titleView = (TextView)views[1];
        titleView.setTag(null);
        valueView = (TextView)views[2];
        valueView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        long l;
        Typeface typeface;
        Typeface typeface1;
        // Reading and zeroing the flags together under the lock means an invalidateAll on another
        // thread after this point sets the bit again, so it is not lost.
        synchronized(this){
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        typeface = null;
        typeface1 = null;
        // Example: right after construction the snapshot l is 1, and 1 & 1 is nonzero, so both
        // fonts are fetched. A second call with no new invalidation sees l = 0 and changes
        // nothing.
        if ((l & 1L) != 0L)
        {
            typeface1 = FontProvider.getSecondaryTypeface();
            typeface = FontProvider.getTypeface();
        }
        if ((l & 1L) != 0L)
        {
            // The title view gets the secondary typeface and the value view the primary one.
            // Swapping these calls swaps the fonts on screen.
            TypefaceApplier.setTypeface(titleView, typeface1);
            TypefaceApplier.setTypeface(valueView, typeface);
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
            // Setting bit 1 is what makes the next executeBindings reapply both fonts.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
