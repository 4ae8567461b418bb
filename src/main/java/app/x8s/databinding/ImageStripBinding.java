package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for three images and three text views. It has no inflate method of its own.
 */
public abstract class ImageStripBinding extends ViewDataBinding {
  /**
   * Parameters run left, center, right, then top, middle, bottom, which differs from the field
   * order below. Subclasses must pass views in parameter order.
   */
  protected ImageStripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivCenter, ImageView ivRight, TextView tvTop, TextView tvMiddle,
      TextView tvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivCenter = ivCenter;
    this.ivRight = ivRight;
    this.tvTop = tvTop;
    this.tvMiddle = tvMiddle;
    this.tvBottom = tvBottom;
  }

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvTop;
}
