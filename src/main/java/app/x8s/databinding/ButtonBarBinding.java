/*
 * Keeps typed references to two buttons, their LinearLayout row and four TextViews of one layout.
 * A concrete subclass fills them once through the protected constructor; the class itself has no
 * inflate method and no binding logic.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  /**
   * Views are assigned in parameter order, which for the four TextViews is title, message, detail,
   * footer. Passing them in another order compiles but puts text in the wrong place.
   */
  protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, LinearLayout buttonRow, TextView titleText,
      TextView messageText, TextView detailText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonRow = buttonRow;
    this.titleText = titleText;
    this.messageText = messageText;
    this.detailText = detailText;
    this.footerText = footerText;
  }
}
