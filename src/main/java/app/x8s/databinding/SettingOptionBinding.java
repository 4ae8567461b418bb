/*
 * Concrete binding for a settings layout made of a RadioGroup with six RadioButtons, an empty
 * view, a divider and a fragment container. mapBindings finds every view by id. The constructor
 * passes them to RadioModeBinding and tags the root. There are no expressions, so each pass only
 * clears the dirty flags.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class SettingOptionBinding extends RadioModeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;

        viewIdMap = new SparseIntArray();
        // Ten ids map to slots 1 to 10 and slot 0 is the root, which gives the 11 slots passed to
        // mapBindings.
        viewIdMap.put(R.id.empty_view, 1);
        viewIdMap.put(R.id.rg_setting_option, 2);
        viewIdMap.put(R.id.rb_fc, 3);
        viewIdMap.put(R.id.rb_shoot, 4);
        viewIdMap.put(R.id.rb_rc, 5);
        viewIdMap.put(R.id.rb_gimbal, 6);
        viewIdMap.put(R.id.rb_battery, 7);
        viewIdMap.put(R.id.rb_other, 8);
        viewIdMap.put(R.id.hr_divider, 9);
        viewIdMap.put(R.id.setting_fragment_container, 10);
    }

    public SettingOptionBinding(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                SettingOptionBinding.sIncludes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, because no values are bound.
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
            // Any non-zero value is enough here. It only makes hasPendingBindings report true
            // until the scheduled pass runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SettingOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow RadioModeBinding's parameter order, not slot order. For example,
        // rb_battery from slot 7 is passed third and rb_fc from slot 3 is passed fourth. A
        // mismatch with the parent's order still compiles as long as the types match.
        super(bindingComponent, root, 0
              , (View) bindings[1]
              , (View) bindings[9]
              , (RadioButton) bindings[7]
              , (RadioButton) bindings[3]
              , (RadioButton) bindings[6]
              , (RadioButton) bindings[8]
              , (RadioButton) bindings[5]
              , (RadioButton) bindings[4]
              , (RadioGroup) bindings[2]
              , (FrameLayout) bindings[10]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag puts this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
