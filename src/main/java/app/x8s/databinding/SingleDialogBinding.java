/*
 * Concrete binding for a dialog layout with a title, a message, a checkbox and left and right
 * buttons, all found by id through mapBindings. The constructor hands the views to
 * DoubleDialogBinding in that class's parameter order and tags the root. No values are bound, so
 * the lifecycle methods only manage the dirty flags.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class SingleDialogBinding extends DoubleDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;

        viewIdMap = new SparseIntArray();
        // Six ids map to slots 1 to 6. Together with root slot 0, that makes the 7 slots used
        // below.
        viewIdMap.put(R.id.layout_content, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.tv_message, 3);
        viewIdMap.put(R.id.x8_cb_sing_dialog, 4);
        viewIdMap.put(R.id.btn_left, 5);
        viewIdMap.put(R.id.btn_right, 6);
    }

    public SingleDialogBinding(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                SingleDialogBinding.sIncludes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        // Has nothing to bind, so it only resets the flags.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 makes hasPendingBindings report true until the pass that requestRebind
            // schedules has run.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SingleDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order differs from slot order. btn_left (slot 5) and btn_right (slot 6)
        // come first, then layout_content (1), tv_message (3), tv_title (2) and the checkbox (4).
        super(bindingComponent, root, 0
              , (Button) bindings[5]
              , (Button) bindings[6]
              , (LinearLayout) bindings[1]
              , (TextView) bindings[3]
              , (TextView) bindings[2]
              , (CheckBox) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass so that the initial -1 flags are cleared.
        invalidateAll();
    }

}
