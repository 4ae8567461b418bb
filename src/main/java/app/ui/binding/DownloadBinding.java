/*
 * Abstract data-binding base for a layout with a title bar, a back button, a round progress bar
 * and texts for host, speed, size, percent and status. Each view is exposed as a public final
 * field, so callers can reach it directly without looking it up. Locating the views and applying
 * bindings are left to DownloadBindingImpl.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.widget.RoundProgressBar;

public abstract class DownloadBinding extends ViewDataBinding {
  public final Button button;

  public final ImageView imageView;

  public final ImageButton backButton;

  public final RelativeLayout titleLayout;

  public final RelativeLayout uploadingLayout;

  public final RoundProgressBar progressBar;

  public final LinearLayout resultLayout;

  public final TextView titleText;

  public final TextView hostText;

  public final TextView speedText;

  public final TextView sizeText;

  public final TextView percentText;

  public final TextView statusText;

  protected DownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView imageView, ImageButton backButton, RelativeLayout titleLayout,
      RelativeLayout uploadingLayout, RoundProgressBar progressBar, LinearLayout resultLayout,
      TextView titleText, TextView hostText, TextView speedText, TextView sizeText,
      TextView percentText, TextView statusText) {
    // The base constructor must run first. The views are then stored in the parameter order the
    // subclass supplies, so swapping two arguments of the same type would silently bind the wrong
    // view.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.backButton = backButton;
    this.titleLayout = titleLayout;
    this.uploadingLayout = uploadingLayout;
    this.progressBar = progressBar;
    this.resultLayout = resultLayout;
    this.titleText = titleText;
    this.hostText = hostText;
    this.speedText = speedText;
    this.sizeText = sizeText;
    this.percentText = percentText;
    this.statusText = statusText;
  }
}
