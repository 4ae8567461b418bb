/*
 * Binds the camera settings layout to its views: a static table gives each view id a slot,
 * mapBindings fills a 28-slot array from the inflated root, and the private constructor casts the
 * slots into the superclass fields while keeping the root FrameLayout itself. No expressions are
 * bound, so the dirty flag is the only state. The constructor's invalidateAll sets it and
 * schedules a rebind, hasPendingBindings reports it, and executeBindings only clears it.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CameraSettingsBinding extends ParamSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array; ids take slots 1 to 27, and slot 0 is
   * kept for the root view.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts with every bit set, so the binding reads as pending until the constructor's
   * invalidateAll narrows it to 0x1, the single bit this class uses.
   */
  private long mDirtyFlags = -1L;
  /**
   * Root view from slot 0, held here because the superclass call receives no slot-0 view.
   */
  private final FrameLayout mboundView0;

  static {
    sViewsWithIds.put(com.briritor.app.x8s.R.id.second_container, 1);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.first_container, 2);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.segment_quick_switch, 3);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.video_quality_layout, 4);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_video_quality, 5);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.segment_video_quality, 6);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.video_size_layout, 7);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_video_size, 8);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.photo_size_view, 9);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.photo_format_layout, 10);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_photo_format, 11);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.segment_photo_format, 12);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.white_balance_view, 13);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.colour_view, 14);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.metering_mode_view, 15);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.video_encode_view, 16);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.vertical_shot_layout, 17);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.swb_vertical_shot, 18);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.zoom_focus_layout, 19);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.swb_zoom_focus, 20);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.hdr_layout, 21);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.swb_hdr, 22);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.sgv_grid_line, 23);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.ll_feeling_setting, 24);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.tv_sdcard_capacity, 25);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.format_sdcard, 26);
    sViewsWithIds.put(com.briritor.app.x8s.R.id.btn_reset_params, 27);
  }
  /**
   * The count 28 must stay one above the highest slot in the id table, 27; a view given slot 28
   * would fall outside the array.
   */
  public CameraSettingsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private CameraSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order differs from slot order. For example, slot 27, the reset resetButton, comes
    // first. Reordering either side without the other assigns views to the wrong fields or throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[27]
        , (com.briritor.app.x8s.ui.view.ParamValueView) bindings[14]
        , (android.widget.ScrollView) bindings[2]
        , (android.widget.TextView) bindings[26]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[24]
        , (com.briritor.app.x8s.ui.view.ParamValueView) bindings[15]
        , (android.widget.RelativeLayout) bindings[10]
        , (com.briritor.app.x8s.ui.view.ParamValueView) bindings[9]
        , (android.widget.ScrollView) bindings[1]
        , (com.briritor.app.x8s.ui.view.X8mSegmentView) bindings[12]
        , (com.briritor.app.x8s.ui.view.X8mSegmentView) bindings[3]
        , (com.briritor.app.x8s.ui.view.X8mSegmentView) bindings[6]
        , (com.briritor.app.x8s.ui.view.SegmentView) bindings[23]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[17]
        , (com.briritor.app.x8s.ui.view.ParamValueView) bindings[16]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[7]
        , (com.briritor.app.x8s.ui.view.ParamValueView) bindings[13]
        , (android.widget.RelativeLayout) bindings[19]
        );
    // The root must be a FrameLayout or this cast throws ClassCastException; clearing its tag
    // afterwards removes the marker mapBindings used to place it.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the root view to this binding so it can be found from the view later, then queues the
    // first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps this write from interleaving with the clear in executeBindings, which may run
    // on a different thread from the caller.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules a pass that ends in executeBindings instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts, including the initial -1.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing bound from expressions, a pass only resets the flag, so hasPendingBindings
    // returns false until the next invalidateAll.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
