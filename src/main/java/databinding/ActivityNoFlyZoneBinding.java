package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the no-fly-zone map screen (activity_no_fly_zone): its back, locate, map layer
 * and center buttons. The screen is set with DataBindingUtil.setContentView.
 */
public abstract class ActivityNoFlyZoneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView locateButton;

  @NonNull
  public final ImageView layerButton;

  @NonNull
  public final ImageView centerButton;

  protected ActivityNoFlyZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton,
      ImageView locateButton,
      ImageView layerButton,
      ImageView centerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.locateButton = locateButton;
    this.layerButton = layerButton;
    this.centerButton = centerButton;
  }
}
