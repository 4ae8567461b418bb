/*
 * Binds a chooser layout with three images found by id and three text views found by layout tag.
 * On a full rebind, all three text views get the primary FontProvider typeface. The root
 * ConstraintLayout at slot 0 is held here because the superclass call does not take it.
 * invalidateAll sets bit 1 and requests a rebind. executeBindings copies and clears the flags
 * under a lock, then applies fonts outside it, and hasPendingBindings tests the flags for nonzero.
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

public class RouteTypeBinding extends ThreeImageBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    private final ConstraintLayout mRootLayout;

    /**
     * Images sit at slots 4 to 6, leaving 1 to 3 for the text views and 0 for the root, hence the
     * 7 slots below.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_straight_rout,4);
        sViewsWithIds.put(R.id.img_fly_rout,5);
        sViewsWithIds.put(R.id.img_history_rout,6);
    }

    public RouteTypeBinding(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private RouteTypeBinding(DataBindingComponent bindingComponent, View view, Object[] views)
    {
        // The images at slots 5, 6 and 4 come first, then the text views at slots 2, 3 and 1, in
        // that order. A wrong index binds a field to a different view.
        super(bindingComponent, view, 0, (ImageView)views[5], (ImageView)views[6], (ImageView)views[4], (TextView)views[2], (TextView)views[3], (TextView)views[1]);
        mDirtyFlags = -1L;
        mRootLayout = (ConstraintLayout)views[0];
        mRootLayout.setTag(null);
        // The text views were located by tag, so their tags are cleared just like the root's.
        topText.setTag(null);
        middleText.setTag(null);
        bottomText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        long l;
        Typeface typeface;
        synchronized(this){
            // Copying and clearing under the lock keeps a concurrent invalidateAll from being
            // lost.
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        typeface = null;
        if ((l & 1L) != 0L) {
            typeface = FontProvider.getTypeface();
        }
        // With l = 1, all three text views receive the same typeface. With l = 0, none is loaded
        // or applied.
        if ((l & 1L) != 0L)
        {
            TypefaceApplier.setTypeface(topText, typeface);
            TypefaceApplier.setTypeface(middleText, typeface);
            TypefaceApplier.setTypeface(bottomText, typeface);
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
