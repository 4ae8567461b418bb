/*
 * Abstract holder for the thirty views of a settings layout plus a click-handler variable. A
 * subclass passes the located views to the protected constructor, which stores each one in a
 * public final field. The subclass also implements setViewModel, which takes a
 * DebugSettingFragment.ClickHandler. The class has no static inflate method of its own.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import app.setting.DebugSettingFragment;

public abstract class RemoteSettingsBinding extends ViewDataBinding {
  /**
   * The ten Button fields include increase and decrease pairs for crop rate, level and strength,
   * plus submit, reset, set-camera-rate and apply buttons.
   */
  public final Button increaseCropRateButton;

  public final Button increaseLevelButton;

  public final Button increaseStrengthButton;

  public final Button submitDisConfigButton;

  public final Button resetDisConfigButton;

  public final Button setCameraRateButton;

  public final Button applyDebugSettingsButton;

  public final Button decreaseCropRateButton;

  public final Button decreaseLevelButton;

  public final Button decreaseStrengthButton;

  public final EditText bandwidthInput;

  public final EditText cameraRateInput;

  public final EditText channelInput;

  public final EditText cropRateText;

  public final EditText exposeText;

  public final EditText shutterText;

  public final EditText levelText;

  public final EditText strengthText;

  public final EditText altitudeInput;

  public final LinearLayout gyroscopeSetLayout;

  public final ImageView backView;

  public final RelativeLayout layoutTop;

  public final Switch disEnableSwitch;

  /**
   * frequencySwitch and smoothSwitch are ToggleButtons while disEnableSwitch is a Switch. Code
   * that handles all three alike must use their common CompoundButton type.
   */
  public final ToggleButton frequencySwitch;

  public final ToggleButton smoothSwitch;

  public final TextView tvBandWidth;

  public final TextView tvCameraRate;

  public final TextView tvChannel;

  public final TextView tvRate;

  public final TextView tvTitle;

  /**
   * Protected, so only subclasses and classes in this package can read it. It starts null.
   */
  protected DebugSettingFragment.ClickHandler viewModel;

  /**
   * Parameters follow the field order exactly. The ten Buttons, nine EditTexts and five TextViews
   * each share a type, so an argument placed in the wrong slot of its group compiles and silently
   * swaps two views. For example, decreaseLevelButton could be passed where increaseLevelButton is
   * expected.
   */
  protected RemoteSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button increaseCropRateButton, Button increaseLevelButton, Button increaseStrengthButton, Button submitDisConfigButton,
      Button resetDisConfigButton, Button setCameraRateButton, Button applyDebugSettingsButton, Button decreaseCropRateButton,
      Button decreaseLevelButton, Button decreaseStrengthButton, EditText bandwidthInput, EditText cameraRateInput,
      EditText channelInput, EditText cropRateText, EditText exposeText, EditText shutterText,
      EditText levelText, EditText strengthText, EditText altitudeInput,
      LinearLayout gyroscopeSetLayout, ImageView backView, RelativeLayout layoutTop,
      Switch disEnableSwitch, ToggleButton frequencySwitch, ToggleButton smoothSwitch,
      TextView tvBandWidth, TextView tvCameraRate, TextView tvChannel, TextView tvRate,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.increaseCropRateButton = increaseCropRateButton;
    this.increaseLevelButton = increaseLevelButton;
    this.increaseStrengthButton = increaseStrengthButton;
    this.submitDisConfigButton = submitDisConfigButton;
    this.resetDisConfigButton = resetDisConfigButton;
    this.setCameraRateButton = setCameraRateButton;
    this.applyDebugSettingsButton = applyDebugSettingsButton;
    this.decreaseCropRateButton = decreaseCropRateButton;
    this.decreaseLevelButton = decreaseLevelButton;
    this.decreaseStrengthButton = decreaseStrengthButton;
    this.bandwidthInput = bandwidthInput;
    this.cameraRateInput = cameraRateInput;
    this.channelInput = channelInput;
    this.cropRateText = cropRateText;
    this.exposeText = exposeText;
    this.shutterText = shutterText;
    this.levelText = levelText;
    this.strengthText = strengthText;
    this.altitudeInput = altitudeInput;
    this.gyroscopeSetLayout = gyroscopeSetLayout;
    this.backView = backView;
    this.layoutTop = layoutTop;
    this.disEnableSwitch = disEnableSwitch;
    this.frequencySwitch = frequencySwitch;
    this.smoothSwitch = smoothSwitch;
    this.tvBandWidth = tvBandWidth;
    this.tvCameraRate = tvCameraRate;
    this.tvChannel = tvChannel;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
  }

  /**
   * Declared abstract, so how the handler is stored, and whether a rebind follows, is defined by
   * the subclass.
   */
  public abstract void setViewModel(DebugSettingFragment.ClickHandler viewModel);
}
