/*
 * Abstract holder for four views of a dialog layout: two buttons, their container and a title. A
 * subclass passes them in, and the constructor stores them in public final fields.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding2 extends ViewDataBinding {
  public final Button btnCancel;

  public final Button btnNext;

  public final RelativeLayout btnlayout;

  public final TextView titleText;

  /**
   * btnCancel and btnNext share the Button type, so swapping them compiles silently.
   */
  protected DialogButtonsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnNext, RelativeLayout btnlayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.btnlayout = btnlayout;
    this.titleText = titleText;
  }
}
