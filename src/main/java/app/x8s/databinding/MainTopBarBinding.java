/*
 * Binds the main top bar layout and gives ten of its text views one shared typeface. mapBindings
 * fills a 34-slot array, and the private constructor casts the slots into superclass fields while
 * keeping the root ConstraintLayout. The constructor's invalidateAll then sets the single dirty
 * bit. The scheduled executeBindings takes and clears that bit under the lock and, if it was set,
 * fetches the typeface once and passes it with each text view to TypefaceApplier.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainTopBarBinding extends MainTopBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids map only to slots 11 to 33, so mapBindings fills slots 1 to 10 from the views' layout
   * tags; the array of 34 must keep room for slot 33.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts with all bits set; invalidateAll narrows this to 0x1, the only bit executeBindings
   * tests.
   */
  private long mDirtyFlags = -1L;
  /**
   * Root view from slot 0, held here since the superclass call receives no slot-0 view.
   */
  private final ConstraintLayout mboundView0;

  static {
    sViewsWithIds.put(com.briritor.app.x8s.R.id.top_constrainylayout, 11);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_ibtn_return, 12);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_iv_main_top_drone_status, 13);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_rl_main_top_drone_distance, 14);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_iv_main_top_drone_height, 15);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_iv_main_top_drone_distance, 16);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_rl_main_top_drone_hd_speed, 17);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.signal_layout, 18);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_rl_main_top_drone_gps, 19);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_iv_main_top_drone_gps, 20);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_rl_main_top_fc_signal, 21);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_iv_main_top_fc_signal, 22);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_rl_main_top_fpv_signal, 23);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_iv_main_top_fpv_signal, 24);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.layout_4g, 25);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.iv_drone_4g, 26);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.iv_phone_net, 27);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_4g, 28);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_rl_main_top_drone_battery, 29);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_iv_main_top_drone_battery, 30);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_ibtn_setting, 31);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_elecv, 32);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.x8m_brlv, 33);
  }
  public MainTopBarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private MainTopBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes views in its own parameter order, so each cast must match the view in
    // that slot; slots 1 to 10 all arrive as TextViews.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[27]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (android.widget.TextView) bindings[28]
        , (com.briritor.app.x8s.widget.X8BatteryReturnLandingView) bindings[33]
        , (com.briritor.app.x8s.widget.X8MainElectricView) bindings[32]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageButton) bindings[31]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[24]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.RelativeLayout) bindings[23]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // These ten text views are the ones executeBindings styles; their tags are cleared once, after
    // mapBindings has placed them.
    this.flightStatusText.setTag(null);
    this.altitudeText.setTag(null);
    this.voltageText.setTag(null);
    this.distanceText.setTag(null);
    this.batteryPercentText.setTag(null);
    this.distanceFromHomeText.setTag(null);
    this.flightTimeText.setTag(null);
    this.satelliteCountText.setTag(null);
    this.horizontalSpeedText.setTag(null);
    this.verticalSpeedText.setTag(null);
    // Ties the root to this binding, then queues the first pass, which applies the typeface.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Uses the same lock as the read-and-clear in executeBindings, so the running pass either sees
    // this invalidation or leaves the bit set for the next pass.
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
    // Copying and zeroing under one lock keeps an invalidateAll made during the pass from being
    // lost, because it sets 0x1 again and requests another pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
      android.graphics.Typeface instanceFontFontTypeface = null;
      // Example: after construction the flags are 0x1, so 0x1 & 0x1 is nonzero and the font is
      // applied; a second pass with no invalidateAll sees 0 and does nothing.
      if ((dirtyFlags & 0x1L) != 0) {

        // Fetched once per pass and reused for all ten views; text views not listed below are left
        // as they are.
        instanceFontFontTypeface = app.util.FontProvider.getTypeface();
        adapter.TypefaceApplier.apply(this.flightStatusText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.altitudeText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.voltageText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.distanceText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.batteryPercentText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.distanceFromHomeText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.flightTimeText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.satelliteCountText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.horizontalSpeedText, instanceFontFontTypeface);
        adapter.TypefaceApplier.apply(this.verticalSpeedText, instanceFontFontTypeface);
      }
  }
}
