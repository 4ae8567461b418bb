package app.ui.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.FontProvider;
import com.briritor.kernel.percent.PercentRelativeLayout;
import com.briritor.libdownfw.R;
import adapter.TypefaceApplier;

/**
 * Concrete binding that fills FwSelectBinding's fields from a 10-slot mapBindings result and
 * applies one shared typeface to the button and three text views. The constructor clears the
 * binding tags on tagged views and calls invalidateAll, which sets bit 0 and requests a rebind.
 * executeBindings takes and clears the flags under the lock, and only when bit 0 is set does it
 * fetch the typeface from FontProvider and apply it through TypefaceApplier.
 */
public class FwSelectBindingImpl extends FwSelectBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views with ids but no binding expressions to slots 5 to 9; slots 0 to 4 hold the root and
   * the views whose tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.head, 5);
    sViewsWithIds.put(R.id.iv_return, 6);
    sViewsWithIds.put(R.id.v_lin_zore, 7);
    sViewsWithIds.put(R.id.v_lin_one, 8);
    sViewsWithIds.put(R.id.lv_select_fw, 9);
  }
  // views
  private final PercentRelativeLayout contentLayout;
  /**
   * Kept here because the base class has no field for the view in slot 1, yet this view still
   * receives the typeface.
   */
  private final TextView headerTitleText;

  /**
   * Starts with all bits set so that the first pass binds everything; invalidateAll then narrows
   * it to bit 0.
   */
  private long dirtyFlags = -1L;
  public FwSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FwSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order must match the base constructor: slot 8 goes to dividerTop and slot 7 to
    // dividerBottom, the reverse of their id order in sViewsWithIds.
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (RelativeLayout) bindings[5]
        , (ImageButton) bindings[6]
        , (ListView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (View) bindings[8]
        , (View) bindings[7]
        );
    this.button.setTag(null);
    this.contentLayout = (PercentRelativeLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.headerTitleText = (TextView) bindings[1];
    this.headerTitleText.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and reset under the lock, so an invalidateAll racing with this pass is
    // either handled now or starts another pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Typeface viewStubCommonTypeface = null;

    if ((dirtyFlags & 0x1L) != 0) {
      viewStubCommonTypeface = FontProvider.getTypeface();
    }
    if ((dirtyFlags & 0x1L) != 0) {
      TypefaceApplier.setTypeface(this.button, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.headerTitleText, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.titleText, viewStubCommonTypeface);
      TypefaceApplier.setTypeface(this.subtitleText, viewStubCommonTypeface);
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
