/*
 * Binds a panel with an icon and three text labels, sets their typeface and routes taps on the
 * icon and body text to a LiveFragment.NavigationHandler. setListener stores the handler in the
 * inherited listener field, sets bit 0 and requests a rebind. invalidateAll sets bit 1, which
 * executeBindings uses to apply the typeface and attach two ClickListener instances. Those
 * instances call back into _internalCallbackOnClick with ids 1 and 2, which maps id 1 to onConfirm
 * and id 2 to onCancel on whatever handler is stored at tap time.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.setting.LiveFragment;
import app.startup.BindingIds;
import app.util.FontProvider;
import com.briritor.app.x8s.R;
import com.briritor.kernel.percent.PercentLinearLayout;
import com.briritor.kernel.percent.PercentRelativeLayout;
import callback.ClickListener;
import adapter.TypefaceApplier;

public class LiveItemBinding extends PercentPanelBindingBase implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Both listeners are created once in the constructor and reused on every pass, so rebinding
     * never replaces them with new objects.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        // Slots 5 and 6 come from ids; slots 0 to 4 are the tagged root, labels and icon.
        sViewsWithIds.put(R.id.top_layout, 5);
        sViewsWithIds.put(R.id.live_item_layout, 6);
    }

    public LiveItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setListener(LiveFragment.NavigationHandler navigationHandler) {
        // The handler is stored before the flag and the rebind, so a pass started by this call
        // already sees it.
        this.listener = navigationHandler;
        synchronized (this) {
            // This sets bit 0, which executeBindings never tests; the pass it triggers only clears
            // flags, and taps still reach the new handler because the dispatch below reads
            // listener when the tap arrives.
            this.mDirtyFlags |= 1;
        }
        // This notifies observers registered for the listener property.
        notifyPropertyChanged(BindingIds.listener);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Ids come from the ClickListener instances built in the constructor: 1 is attached to
        // bodyIcon and ends in onConfirm, 2 is attached to bodyText and ends in onCancel, and any
        // other id is ignored.
        if (sourceId != 1) {
            if (sourceId == 2) {
                // The field is copied to a local and null-checked, so a tap before setListener, or
                // after it was given null, does nothing.
                LiveFragment.NavigationHandler navigationHandler = this.listener;
                if (navigationHandler != null) {
                    navigationHandler.onCancel();
                }
            }
        } else {
            LiveFragment.NavigationHandler navigationHandler = this.listener;
            if (navigationHandler != null) {
                navigationHandler.onConfirm();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Here bit 1 (value 2) is the full-refresh bit; for example flags of 1 from setListener
        // alone give 1 & 2 = 0, so nothing is reapplied.
        Typeface typeface = (dirtyFlags & 2) != 0L ? FontProvider.getTypeface() : null;
        if ((dirtyFlags & 2) != 0L) {
            TypefaceApplier.setTypeface(this.topText, typeface);
            TypefaceApplier.setTypeface(this.bodyText, typeface);
            // Click listeners are attached in the same pass as the fonts, so neither view responds
            // to taps until the first pass after construction.
            this.bodyText.setOnClickListener(this.secondClickListener);
            this.bodyIcon.setOnClickListener(this.firstClickListener);
            TypefaceApplier.setTypeface(this.footerText, typeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 2 replaces any pending bit 0; that is harmless because bit 0 drives nothing
            // in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private LiveItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root PercentRelativeLayout; slots 1 to 4 are bodyIcon, bodyText,
        // footerText and topText, as the tag resets below rely on.
        super(bindingComponent, view, 0, (PercentRelativeLayout) bindings[0], (TextView) bindings[4], (PercentLinearLayout) bindings[6], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (PercentRelativeLayout) bindings[5]);
        this.mDirtyFlags = -1L;
        this.percentTop.setTag(null);
        this.topText.setTag(null);
        this.bodyText.setTag(null);
        this.bodyIcon.setTag(null);
        this.footerText.setTag(null);
        setRootTag(view);
        // The listeners must exist before invalidateAll, since the pass it requests attaches them
        // to the views.
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        invalidateAll();
    }
}
