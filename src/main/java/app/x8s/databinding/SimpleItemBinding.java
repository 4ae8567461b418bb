/*
 * Abstract holder for the three views of an item layout: an icon, a text label and a plain View
 * named line. The constructor stores them in public final fields.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView label;

  public final View line;

  protected SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.line = line;
  }
}
