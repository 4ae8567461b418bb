package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the AI-mode confirm panel (x8m_midaro_chioce_comfirm_view): an icon, six
 * text rows, a "don't show again" box and the confirm button. It is built as an include of the AI
 * choice panels and has no inflate method of its own.
 */
public abstract class SettingsItemBinding extends ViewDataBinding {
  protected SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, CheckBox checkBox, ImageView rowIcon, TextView row1, TextView row2,
      TextView row3, TextView row4, TextView row5, TextView row6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.rowIcon = rowIcon;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
  }

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView row1;

  @NonNull
  public final TextView row2;

  @NonNull
  public final TextView row3;

  @NonNull
  public final TextView row4;

  @NonNull
  public final TextView row5;

  @NonNull
  public final TextView row6;

  @NonNull
  public final ImageView rowIcon;
}
