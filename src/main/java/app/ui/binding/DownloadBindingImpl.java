/*
 * Concrete binding that maps the inflated view tree into DownloadBinding's fields and applies one
 * shared typeface to the button and text views. The constructor calls mapBindings with 14 slots
 * and casts each slot to its field. It then clears the tags on the bound views, and invalidateAll
 * marks everything dirty and requests a rebind. Later, executeBindings takes and clears the dirty
 * bits under the lock and, when bit 0 is set, fetches the typeface from FontProvider and applies
 * it through TypefaceApplier.
 */
package app.ui.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.FontProvider;
import com.briritor.kernel.percent.PercentRelativeLayout;
import com.briritor.libdownfw.R;
import com.briritor.widget.RoundProgressBar;
import adapter.TypefaceApplier;

public class DownloadBindingImpl extends DownloadBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views that have ids but no binding expressions to slots 8 to 13 of the mapBindings
   * result; slots 0 to 7 hold the root and the views whose tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_title, 8);
    sViewsWithIds.put(R.id.ibtn_back, 9);
    sViewsWithIds.put(R.id.rl_status_uploading, 10);
    sViewsWithIds.put(R.id.host_down_result, 11);
    sViewsWithIds.put(R.id.rpb_down_progress, 12);
    sViewsWithIds.put(R.id.rt_layout, 13);
  }
  // views
  private final PercentRelativeLayout contentLayout;

  /**
   * Starts with all bits set, meaning everything needs binding; invalidateAll then narrows it to
   * bit 0, the only bit this class tests.
   */
  private long dirtyFlags = -1L;
  public DownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private DownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot indexes must agree with sViewsWithIds and the layout tags: for example, slot 12 is
    // the progress bar and slot 9 the back button.
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (ImageView) bindings[11]
        , (ImageButton) bindings[9]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[10]
        , (RoundProgressBar) bindings[12]
        , (LinearLayout) bindings[13]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Clearing the tags that the layout used to mark bound views leaves each tag free for other
    // code.
    this.button.setTag(null);
    this.contentLayout = (PercentRelativeLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.titleText.setTag(null);
    this.hostText.setTag(null);
    this.speedText.setTag(null);
    this.sizeText.setTag(null);
    this.percentText.setTag(null);
    this.statusText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and reset under the lock, so an invalidateAll racing with this pass
    // either takes effect now or schedules the next pass, and is not lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Typeface viewStubCommonTypeface = null;

    // Bit 0 is the only flag ever set, so either the whole typeface pass runs or nothing does.
    if ((dirtyFlags & 0x1L) != 0) {
      viewStubCommonTypeface = FontProvider.getTypeface();
    }
    if ((dirtyFlags & 0x1L) != 0) {
      TypefaceApplier.setTypeface(this.button, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.titleText, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.hostText, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.speedText, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.sizeText, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.percentText, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.statusText, viewStubCommonTypeface);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs the flag, which suffices because 0x1 is the only flag.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

}
