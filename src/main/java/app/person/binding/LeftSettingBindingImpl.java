/*
 * Binding for a layout with no bound expressions. It locates the title, line and list views by id,
 * clears the root's lookup tag and registers itself on the root view. The dirty flag only records
 * that a rebind was requested. executeBindings clears it without touching any view, so
 * hasPendingBindings returns true from construction until the first pass runs.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.libperson.R;

public class LeftSettingBindingImpl extends LeftSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root layout and slots 1 to 3 hold the title view, line view and list view,
        // which is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.view1, 2);
        sViewsWithIds.put(R.id.lv_l_setting_setting, 3);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;


    public LeftSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private LeftSettingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.ListView) bindings[3]
                , (com.briritor.libperson.widget.TitleView) bindings[1]
                , (android.view.View) bindings[2]
        );
        // The root layout is kept privately because the base class exposes only the three child
        // views.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on the flags, so they are simply reset to end the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
