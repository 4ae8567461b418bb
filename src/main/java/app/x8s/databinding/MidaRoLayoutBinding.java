/*
 * Binds a layout whose id-mapped views fill slots 2 to 18 of a 19-slot array. Slot 0, the root
 * ConstraintLayout, and slot 1, a TextView, are kept in private fields because the superclass call
 * receives neither. The constructor's invalidateAll sets the single dirty bit. The rebind it
 * schedules runs executeBindings, which passes the typeface from FontProvider and the slot-1
 * TextView to TypefaceApplier.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MidaRoLayoutBinding extends TabSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 1 has no id entry, so mapBindings places that view from its layout tag; the count of 19
   * covers the highest slot, 18.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  private final ConstraintLayout mboundView0;
  /**
   * The one view this class styles; it is private, so only the constructor and executeBindings
   * reach it.
   */
  private final TextView mboundView1;

  static {
    sViewsWithIds.put(com.briritor.app.x8s.R.id.rl_ai_fly_blank, 2);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.rl_ai_fly_content, 3);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.ll_top_view, 4);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.img_ai_return, 5);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.sv_ai_items, 6);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_fly_height_lable, 7);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_fly_height, 8);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_fly_distance_lable, 9);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_fly_distance, 10);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_tip, 11);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_fly_max_distance_lable, 12);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_fly_max_distance, 13);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.seekbar_fly_max_distance, 14);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.rl_rorate, 15);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.th_screw_rorate, 16);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.sb_auto_return, 17);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.btn_excute_go, 18);
  }
  public MidaRoLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private MidaRoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the superclass parameters, beginning with the slot-18 button; each cast
    // must match the view actually in its slot or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[18]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.view.View) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[15]
        , (com.briritor.widget.SwitchButton) bindings[17]
        , (com.briritor.app.x8s.widget.X8PlusMinusSeekBar2) bindings[14]
        , (android.widget.ScrollView) bindings[6]
        , (com.briritor.app.x8s.widget.X8TabHost) bindings[16]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Slot 1 must be a TextView because executeBindings styles it; its tag is cleared after
    // mapBindings has used it.
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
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
    long dirtyFlags = 0;
    // Snapshot and reset happen together under the lock, so an invalidateAll that arrives during
    // the pass is not erased.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
      android.graphics.Typeface instanceFontFontTypeface = null;
      // Only the bit that invalidateAll sets triggers styling, so the font is reapplied once per
      // invalidation and not on every pass.
      if ((dirtyFlags & 0x1L) != 0) {

        instanceFontFontTypeface = app.util.FontProvider.getTypeface();
        adapter.TypefaceApplier.apply(this.mboundView1, instanceFontFontTypeface);
      }
  }
}
