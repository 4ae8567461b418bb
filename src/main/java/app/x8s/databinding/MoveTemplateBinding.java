/*
 * Binds its layout through a 12-slot array: slots 1 to 11 come from the id table and slot 0 holds
 * the root RelativeLayout, and the private constructor passes each cast view to the superclass. No
 * expressions are bound, so invalidateAll and executeBindings only set and clear one dirty bit.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MoveTemplateBinding extends MediaControlBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(com.briritor.app.x8s.R.id.rl_delete, 1);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.ibtn_delete, 2);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_bottom_delete, 3);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.rl_download, 4);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.ibtn_download, 5);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_bottom_download, 6);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.template_container, 7);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.template_button, 8);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.template_label, 9);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.move_container, 10);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.move_button, 11);
  }
  public MoveTemplateBinding(DataBindingComponent bindingComponent, View root) {
    // The 12 slots hold the root plus the eleven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private MoveTemplateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root from slot 0 is the fifth view argument; a root of any type other than
    // RelativeLayout fails this cast.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[5]
        , (android.widget.ImageButton) bindings[11]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the tag on the superclass's bottomBar view, then links the root to this binding and
    // queues the first pass.
    this.bottomBar.setTag(null);
    setRootTag(root);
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
  protected void executeBindings() {
    // A pass only clears the flag, which ends the pending state until invalidateAll runs again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
