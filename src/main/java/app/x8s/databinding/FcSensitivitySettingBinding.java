package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.SeekBarView;

/**
 * Typed handles to the flight-control sensitivity screen: four seek bars with tip and value
 * labels, a reset button and a return image.
 */
public abstract class FcSensitivitySettingBinding extends ViewDataBinding {
  public final SeekBarView attitudeSensSeekBar;

  public final SeekBarView brakeSensSeekBar;

  public final SeekBarView yawSensSeekBar;

  public final SeekBarView yawTripSeekBar;

  public final ConstraintLayout contentLayout;

  public final ImageButton resetButton;

  public final ImageView returnImage;

  public final TextView sbvAttitudeTip;

  public final TextView sbvAttitudeValue;

  public final TextView sbvBrakeTip;

  public final TextView sbvBrakeValue;

  public final TextView sbvYawTripTip;

  public final TextView sbvYawTripValue;

  public final TextView sensitivitySettingYaw;

  public final TextView sensitivitySettingYawValue;

  public final TextView titleText;

  /**
   * Four SeekBarViews come in a row: attitude, brake, yaw, yaw trip. Several TextViews follow,
   * with titleText between the brake and yaw labels. Neighbours of the same type can be swapped
   * without a compile error, which binds the wrong control or label.
   */
  protected FcSensitivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton resetButton, ConstraintLayout contentLayout, ImageView returnImage,
      SeekBarView attitudeSensSeekBar, SeekBarView brakeSensSeekBar, SeekBarView yawSensSeekBar,
      SeekBarView yawTripSeekBar, TextView sbvAttitudeTip, TextView sbvAttitudeValue,
      TextView sbvBrakeTip, TextView sbvBrakeValue, TextView titleText,
      TextView sensitivitySettingYaw, TextView sensitivitySettingYawValue,
      TextView sbvYawTripTip, TextView sbvYawTripValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attitudeSensSeekBar = attitudeSensSeekBar;
    this.brakeSensSeekBar = brakeSensSeekBar;
    this.yawSensSeekBar = yawSensSeekBar;
    this.yawTripSeekBar = yawTripSeekBar;
    this.contentLayout = contentLayout;
    this.resetButton = resetButton;
    this.returnImage = returnImage;
    this.sbvAttitudeTip = sbvAttitudeTip;
    this.sbvAttitudeValue = sbvAttitudeValue;
    this.sbvBrakeTip = sbvBrakeTip;
    this.sbvBrakeValue = sbvBrakeValue;
    this.sbvYawTripTip = sbvYawTripTip;
    this.sbvYawTripValue = sbvYawTripValue;
    this.sensitivitySettingYaw = sensitivitySettingYaw;
    this.sensitivitySettingYawValue = sensitivitySettingYawValue;
    this.titleText = titleText;
  }

  /**
   * Uses the process-wide default binding component from DataBindingUtil.
   */
  public static FcSensitivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FcSensitivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast holds only while this layout maps to this binding type.
    return (FcSensitivitySettingBinding)inflateInternal(inflater, R.layout.x8m_main_fc_sensitivity_setting, root, attachToRoot, component);
  }
}
