/*
 * Binds the gimbal calibration layout: mapBindings fills a nine-slot array, and the private
 * constructor casts each slot into the superclass fields in the superclass's argument order,
 * passing the root from slot 0 as a PercentRelativeLayout. No expressions are bound, so the dirty
 * bit set by invalidateAll is simply cleared by executeBindings.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GimbalCalibrateBinding extends GimbalXyzAdjustBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Id-to-slot table for slots 1 to 8; the mapBindings call sizes the array at 9 so slot 8 fits.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(com.briritor.app.x8s.R.id.rl_gc_calibrate, 1);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8_pl_xyz_adjust_setting, 2);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8_view_gimbal_p, 3);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8_view_gimbal_r, 4);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8_view_gimbal_y, 5);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8_btn_xyz_adjust_exit, 6);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8_btn_xyz_adjust_save, 7);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8_gimbal_xyz_adiust_tip, 8);
  }
  public GimbalCalibrateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private GimbalCalibrateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order, so the root in slot 0 comes
    // second; a view whose type differs from its cast throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.briritor.kernel.percent.PercentRelativeLayout) bindings[1]
        , (com.briritor.kernel.percent.PercentRelativeLayout) bindings[0]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[7]
        , (com.briritor.app.x8s.widget.X8AiTipWithCloseView) bindings[8]
        , (com.briritor.kernel.percent.PercentLinearLayout) bindings[2]
        , (com.briritor.app.x8s.widget.X8GimbalXYZAdjustRelayout) bindings[3]
        , (com.briritor.app.x8s.widget.X8GimbalXYZAdjustRelayout) bindings[4]
        , (com.briritor.app.x8s.widget.X8GimbalXYZAdjustRelayout) bindings[5]
        );
    // Clears the tag on the superclass's secondLayout view before setRootTag ties the root to this
    // binding.
    this.secondLayout.setTag(null);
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
    // Only clears the flag; hasPendingBindings then returns false until invalidateAll runs again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
