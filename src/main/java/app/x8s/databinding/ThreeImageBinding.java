package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the three route-type images and their three labels. It has no inflate method
 * of its own; the layout is built as an include of the AI choice panel.
 */
public abstract class ThreeImageBinding extends ViewDataBinding {
  /**
   * Each image comes before its label: left with top, right with bottom, center with middle.
   */
  protected ThreeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, ImageView centerImage, TextView topText,
      TextView bottomText, TextView middleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.centerImage = centerImage;
    this.topText = topText;
    this.bottomText = bottomText;
    this.middleText = middleText;
  }

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView middleText;

  @NonNull
  public final TextView topText;
}
