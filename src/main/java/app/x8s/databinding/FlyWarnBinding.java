/*
 * Maps a seven-view tips layout onto ModeTipsBinding's fields, with no expressions to evaluate.
 * The root ScrollView in slot 0 is kept here, and slots 1 to 6, found by view id, go to the
 * superclass. The dirty flag exists only so the scheduled pass has something to clear.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class FlyWarnBinding extends ModeTipsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gif_iv, 1);
        sViewsWithIds.put(R.id.tv_fly_description, 2);
        sViewsWithIds.put(R.id.tv_fly_warn, 3);
        sViewsWithIds.put(R.id.tv_onekey_warn, 4);
        sViewsWithIds.put(R.id.cb_not_again, 5);
        sViewsWithIds.put(R.id.btn_got_it, 6);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mRootScroll;

    private long mDirtyFlags = -1L;

    public FlyWarnBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: slot 0 is the tagged root, and slots 1 to 6 come from the id map above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FlyWarnBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (android.widget.CheckBox) bindings[5]
                , (pl.droidsonroids.gif.GifImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mRootScroll = (android.widget.ScrollView) bindings[0];
        // Clearing the tag leaves the root as a plain view once mapping is done; setRootTag then
        // attaches this binding to root.
        this.mRootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so a pass only resets the flag, and hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
