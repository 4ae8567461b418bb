/*
 * Binds a dialog layout with a LinearLayout root, a title, a message, two more text views, a
 * content layout and left and right buttons, and passes those views to ButtonBarBinding. The
 * public constructor has the data binding library's mapBindings walk the view tree into a slot
 * array. The private constructor then casts each slot and forwards it. The layout has no binding
 * expressions, so the dirty flag only records whether a rebind is pending.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;

public class DialogButtonsBinding extends ButtonBarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    /**
     * All bits start set, so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because mapBindings keeps index 0 for the root, so seven ids plus the
        // root make the 8 slots requested below.
        sViewsWithIds.put(R.id.layout_content, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
        sViewsWithIds.put(R.id.tv_down_origin, 4);
        sViewsWithIds.put(R.id.tv_down_lrv, 5);
        sViewsWithIds.put(R.id.btn_left, 6);
        sViewsWithIds.put(R.id.btn_right, 7);
    }

    public DialogButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private DialogButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments follow the view ids sorted by name (btn_left, btn_right, layout_content,
        // tv_down_lrv, ...), not slot order, which is why slot 6 comes first.
        super(bindingComponent, view, 0,
                (Button) bindings[6],
                (Button) bindings[7],
                (LinearLayout) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can retrieve it from
        // that view later.
        setRootTag(view);
        invalidateAll();
    }
}
