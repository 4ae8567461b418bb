/*
 * Concrete binding for the point execute layout, which includes x8m_midaro_point_excute_next_view
 * as a child binding. mapBindings builds that child binding into slot 1 and the other views into
 * slots 2 to 4. Each lifecycle call, meaning invalidation, pending checks and execution, is passed
 * on to the child, so the child refreshes together with this binding.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public class PointExecuteBindingImpl extends PointExecuteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        // The include table is sized to the same 5 slots that are passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the root, at index 0, contains the included layout. Its binding goes into
        // slot 1, built from the x8m_midaro_point_excute_next_view resource.
        sIncludes.setIncludes(0, new String[]{ "x8m_midaro_point_excute_next_view" }, new int[]{ 1 }, new int[]{ R.layout.x8m_midaro_point_excute_next_view} );

        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.img_midaro_next, 2);
        viewIdMap.put(R.id.img_vc_targgle, 3);
        viewIdMap.put(R.id.content_tip, 4);
    }

    public PointExecuteBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // There are 5 slots: 0 is the root, 1 is the included binding, and 2 to 4 are the
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                PointExecuteBindingImpl.sIncludes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        // This layout binds no values itself, so clearing the flags is all it does before handing
        // off to the child.
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the child binding's pending work in the same pass, so the child's views are current
        // once this pass ends.
        executeBindingsOn(
            nextLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if the child has any, even when this binding's own flags are clear.
        if (nextLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Invalidates the child too, so invalidateAll refreshes the whole tree.
        nextLayout.invalidateAll();
        requestRebind();
    }

    private PointExecuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot for this binding.
        super(bindingComponent, root, 1
              , (ButtonSeekBarBinding) bindings[1]
              , (X8AiTipWithCloseView) bindings[4]
              , (ImageView) bindings[2]
              , (ImageView) bindings[3]
        );
        // Links the child binding to this one, which the data binding library uses for state it
        // passes from parent to child.
        setContainedBinding(nextLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
