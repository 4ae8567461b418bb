/*
 * Abstract holder for the six views of an image strip: three images and three text rows. A
 * concrete subclass looks the views up and passes them in, and the constructor stores them in
 * public final fields that callers read directly.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageStripBinding extends ViewDataBinding {
  protected ImageStripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView centerImage, ImageView rightImage, TextView tvTop, TextView tvMiddle,
      TextView tvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.tvTop = tvTop;
    this.tvMiddle = tvMiddle;
    this.tvBottom = tvBottom;
  }

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvTop;
}
