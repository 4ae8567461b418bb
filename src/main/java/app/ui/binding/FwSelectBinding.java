/*
 * Abstract data-binding base for a layout with a back button, a list view, title and subtitle
 * texts and two divider views. Each view is exposed as a public final field, so callers can reach
 * it directly. Locating the views is left to FwSelectBindingImpl.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FwSelectBinding extends ViewDataBinding {
  public final Button button;

  public final RelativeLayout rootLayout;

  public final ImageButton backButton;

  public final ListView fileListView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final View dividerTop;

  public final View dividerBottom;

  protected FwSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, RelativeLayout rootLayout, ImageButton backButton, ListView fileListView,
      TextView titleText, TextView subtitleText, View dividerTop, View dividerBottom) {
    // The base constructor runs first; the fields then take the views exactly in the order the
    // subclass passes them, so two same-typed arguments in the wrong order would swap those views.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.fileListView = fileListView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }
}
