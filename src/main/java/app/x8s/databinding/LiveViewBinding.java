/*
 * Binds an overlay whose stop image and fps label are found by id at slots 3 and 4, while slots 0
 * to 2 are located by their layout tags. Construction marks the binding dirty and requests a
 * rebind. executeBindings then fetches the primary FontProvider typeface and applies it through
 * TypefaceApplier. The flags are copied and cleared under a lock on this, so hasPendingBindings
 * turns false as soon as a rebind starts.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.kernel.percent.PercentLinearLayout;
import com.briritor.app.x8s.widget.StrokeTextView;
import app.util.FontProvider;
import adapter.TypefaceApplier;

public class LiveViewBinding extends StrokeTextBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_stop_button,3);
        sViewsWithIds.put(R.id.live_fps_label,4);
    }

    public LiveViewBinding(DataBindingComponent bindingComponent, View view)
    {
        // 5 is the slot count: the highest id slot, 4, plus one.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private LiveViewBinding(DataBindingComponent bindingComponent, View view, Object views[])
    {
        // The superclass receives the PercentLinearLayout at slot 0, three StrokeTextView slots
        // and the stop image. Its parameter order decides which field each slot ends up in.
        super(bindingComponent, view, 0, (StrokeTextView)views[4], (PercentLinearLayout)views[0], (StrokeTextView)views[1], (ImageView)views[3], (StrokeTextView)views[2]);
        mDirtyFlags = -1L;
        // These are the tag-located views, so their binding tags are cleared once mapping is done.
        leftContainer.setTag(null);
        rightContainer.setTag(null);
        elapsedText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        long l;
        Typeface typeface;
        synchronized(this){
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        typeface = null;
        // Example: the first rebind sees l = 1 and loads the typeface. A rebind with l = 0 leaves
        // it null and skips the apply block, so fonts are not reset.
        if ((l & 1L) != 0L) {
            typeface = FontProvider.getTypeface();
        }
        // Only rightContainer and elapsedText receive the typeface; leftContainer is never restyled
        // here.
        if ((l & 1L) != 0L)
        {
            TypefaceApplier.setTypeface(rightContainer, typeface);
            TypefaceApplier.setTypeface(elapsedText, typeface);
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
            // Assigning 1 replaces the constructor's -1 with exactly the bit executeBindings
            // tests.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
