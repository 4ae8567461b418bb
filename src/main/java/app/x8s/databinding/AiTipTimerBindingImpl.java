/*
 * Concrete binding for a layout with a ConstraintLayout root and four id-mapped children and no
 * binding expressions, so its rebind pass only clears the dirty flag. The public constructor has
 * mapBindings walk the root into a five-slot array. The private constructor casts the slots into
 * the base fields, tags the root with this binding and requests a first pass. The three overrides
 * read and write mDirtyFlags under the object lock.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public class AiTipTimerBindingImpl extends AiTipTimerBinding {

    private static final ViewDataBinding.IncludedLayouts searchViews = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is the root, so the ids
     * take 1 to 4 and the size passed to mapBindings is 5.
     */
    private static final SparseIntArray mapViews;
    static {
        mapViews = new SparseIntArray();
        mapViews.put(R.id.tv_timer,1);
        mapViews.put(R.id.tv_required_param,2);
        mapViews.put(R.id.tips_view_closeable,3);
        mapViews.put(R.id.tv_box_select_tips,4);
    }

    // root view.
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public AiTipTimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, searchViews, mapViews));
    }
    private AiTipTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (X8AiTipWithCloseView) bindings[3]
                , (X8AiTipWithCloseView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the layout placed on the root for mapping; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a pass only resets the flags, and
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
