/*
 * Declares the Wi-Fi update form's ten views as public final fields, together with a protected
 * mWifiModel handler. The constructor passes the component, root and local field count to
 * ViewDataBinding and stores each view once. setHandler() is left to WifiUpdateBindingImpl, which
 * stores the handler in mWifiModel and reads it back when a click arrives.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.setting.WifiSettingFragment;

public abstract class WifiUpdateBinding extends ViewDataBinding {
  /**
   * Set only through setHandler() in the shown subclass. It is null until then, and in that case
   * clicks do nothing.
   */
  protected WifiSettingFragment.FragmentSwitcher mWifiModel;

  @NonNull
  public final ImageButton clearNameButton;

  @NonNull
  public final ImageButton clearPasswordButton;

  @NonNull
  public final ImageView showPasswordImage;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView wifiPasswordLabel;

  @NonNull
  public final TextView wifiNameLabel;

  @NonNull
  public final EditText wifiNameInput;

  @NonNull
  public final EditText wifiPasswordInput;

  @NonNull
  public final TextView updateHintView;

  protected WifiUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton clearNameButton, ImageButton clearPasswordButton, ImageView showPasswordImage,
      RelativeLayout layoutTop, Button submitButton, TextView wifiPasswordLabel,
      TextView wifiNameLabel, EditText wifiNameInput, EditText wifiPasswordInput,
      TextView updateHintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearNameButton = clearNameButton;
    this.clearPasswordButton = clearPasswordButton;
    this.showPasswordImage = showPasswordImage;
    this.layoutTop = layoutTop;
    this.submitButton = submitButton;
    this.wifiPasswordLabel = wifiPasswordLabel;
    this.wifiNameLabel = wifiNameLabel;
    this.wifiNameInput = wifiNameInput;
    this.wifiPasswordInput = wifiPasswordInput;
    this.updateHintView = updateHintView;
  }

  /**
   * The handler may be null; the subclass checks for null before calling it.
   */
  public abstract void setHandler(@Nullable WifiSettingFragment.FragmentSwitcher handler);
}
