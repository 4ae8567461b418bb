/*
 * Binds a layout whose id-mapped views fill slots 7 to 19 of a 20-slot array. All of them, plus
 * slot 6, go to the superclass, while the root LinearLayout and the TextViews in slots 1 to 5 are
 * kept in private fields. invalidateAll sets the single dirty bit and requests a rebind.
 * executeBindings then takes and clears the bit under the lock and, if it was set, applies the
 * typeface from FontProvider to those five TextViews and to tvTitle.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class XyzAdjustBinding extends FcExpSettingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 0 to 6 have no id entry, so mapBindings fills them from layout tags; the array of 20
   * must reach the highest slot, 19.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final TextView mboundView3;
  private final TextView mboundView4;
  /**
   * Slots 1 to 5 are held only here, so the superclass has no field for them and only this class
   * styles them.
   */
  private final TextView mboundView5;

  static {
    sViewsWithIds.put(com.briritor.app.x8s.R.id.img_return, 7);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_title, 8);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.btn_reset, 9);

    sViewsWithIds.put(com.briritor.app.x8s.R.id.exp_content_layout, 10);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.layout_ascend_descend, 11);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.cv_to_up_down, 12);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.edt_to_up_down, 13);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.layout_left_right_turn, 14);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.cv_to_left_right, 15);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.edt_to_left_right, 16);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.layout_forward_back, 17);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.cv_to_go_back, 18);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.edt_to_go_back, 19);
  }
  public XyzAdjustBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private XyzAdjustBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 6 is passed to the superclass as a TextView; like every cast here, it must match the
    // view in that slot or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[9]
        , (com.briritor.app.x8s.widget.X8CustomChartView) bindings[18]
        , (com.briritor.app.x8s.widget.X8CustomChartView) bindings[15]
        , (com.briritor.app.x8s.widget.X8CustomChartView) bindings[12]
        , (com.briritor.app.x8s.widget.X8FixedEditText) bindings[19]
        , (com.briritor.app.x8s.widget.X8FixedEditText) bindings[16]
        , (com.briritor.app.x8s.widget.X8FixedEditText) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Each of slots 1 to 5 must be a TextView, since executeBindings passes them to
    // TypefaceApplier.
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    // tvTitle is a superclass field; its tag is cleared here and it is styled along with the five
    // private views.
    tvTitle.setTag(null);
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
    // Reading and zeroing together under the lock means an invalidateAll made during the pass sets
    // the bit again and gets a pass of its own.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
      android.graphics.Typeface instanceFontFontTypeface = null;
      // Example: right after construction the flags are 0x1, so the typeface is applied to six
      // views; a pass that finds the flags at 0 skips this.
      if ((dirtyFlags & 0x1L) != 0) {

        // The typeface is fetched once per pass and shared by all six calls.
        instanceFontFontTypeface = app.util.FontProvider.getTypeface();
        adapter.TypefaceApplier.apply(this.mboundView1, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.mboundView2, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.mboundView3, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.mboundView4, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.mboundView5, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.tvTitle, instanceFontFontTypeface);
      }
  }
}
