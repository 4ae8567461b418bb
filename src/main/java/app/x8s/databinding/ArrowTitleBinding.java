/*
 * Binds a layout of a RelativeLayout root, two ImageViews and two error-text switch views to this
 * binding. The public constructor finds the four child views through an id table and takes the
 * root from slot 0. It hands them all to the base class, stores this binding on the root and marks
 * it dirty. No expressions are bound, so a rebind only clears the flag that invalidateAll set and
 * hasPendingBindings reads.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8ErrorTextSwitchView;
import com.briritor.app.x8s.widget.X8ErrorTextSwitchView1;

public class ArrowTitleBinding extends ErrorTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the array that mapBindings returns. Slot 0 has no
        // entry because it holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_arrow1, 1);
        sViewsWithIds.put(R.id.img_bg, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_title1, 4);
    }

    public ArrowTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root and 1 to 4 from the id table, so the size must exceed the
        // largest slot number.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ArrowTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (X8ErrorTextSwitchView) bindings[3]
            , (X8ErrorTextSwitchView1) bindings[4]
            );
        // Clears the root's tag once mapping is done, then setRootTag stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x1L. Any
     * non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
}
