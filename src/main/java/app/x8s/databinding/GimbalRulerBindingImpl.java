/*
 * Binds the gimbal ruler layout: the root FrameLayout sits in slot 0 and six id-mapped views fill
 * slots 1 to 6 of a seven-slot array, which the private constructor casts into superclass fields.
 * No expressions are bound, so invalidateAll sets one dirty bit and requests a rebind, and
 * executeBindings only clears it.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GimbalRulerBindingImpl extends GimbalRulerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(com.briritor.app.x8s.R.id.layout_gimbal_ruler, 1);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.ib_up, 2);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.gimbal_ruler_view, 3);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.ib_down, 4);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.ruler_view, 5);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.focus_seekbar, 6);
  }

  public GimbalRulerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 7 is one more than the highest slot in the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private GimbalRulerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.briritor.app.x8s.ui.view.IndicatorVerticalSeekBar) bindings[6]
        , (com.briritor.app.x8s.ui.view.GimbalRulerView) bindings[3]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        , (com.briritor.app.x8s.widget.VerticalRulerView) bindings[5]
        );
    // Clears the tag on the superclass's container view, then links the root to this binding and
    // queues the first pass.
    this.container.setTag(null);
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
    // Resetting to zero is the whole pass, and it ends the pending state that hasPendingBindings
    // reports.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
