/*
 * Holds typed references to the views of layout x8m_main_fc_sensitivity_setting: four SeekBarView
 * controls, nine text labels, a reset button, an image view and a content layout. The inflate
 * overloads build the concrete binding through inflateInternal, which passes the located views to
 * the protected constructor. Callers then work with the public final fields.
 */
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

public abstract class FcSensitivitySettingBinding extends ViewDataBinding {
  public final SeekBarView forwardSeekBar;

  public final SeekBarView backSeekBar;

  public final SeekBarView yawSeekBar;

  public final SeekBarView yawTripSeekBar;

  public final ConstraintLayout controlsLayout;

  public final ImageButton resetButton;

  public final ImageView settingsButton;

  public final TextView sbvAttitudeTip;

  public final TextView forwardText;

  public final TextView sbvBrakeTip;

  public final TextView backText;

  public final TextView sbvYawTripTip;

  public final TextView yawTripText;

  public final TextView sensitivitySettingYaw;

  public final TextView yawText;

  public final TextView titleText;

  /**
   * Parameter order differs from field order: the three non-text views come first, then the four
   * seek bars, then the nine TextViews. Because the nine TextView parameters share a type, an
   * argument in the wrong position compiles and silently swaps two labels; the four SeekBarView
   * parameters have the same risk.
   */
  protected FcSensitivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton resetButton, ConstraintLayout controlsLayout, ImageView settingsButton,
      SeekBarView forwardSeekBar, SeekBarView backSeekBar, SeekBarView yawSeekBar,
      SeekBarView yawTripSeekBar, TextView sbvAttitudeTip, TextView forwardText,
      TextView sbvBrakeTip, TextView backText, TextView titleText,
      TextView sensitivitySettingYaw, TextView yawText,
      TextView sbvYawTripTip, TextView yawTripText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forwardSeekBar = forwardSeekBar;
    this.backSeekBar = backSeekBar;
    this.yawSeekBar = yawSeekBar;
    this.yawTripSeekBar = yawTripSeekBar;
    this.controlsLayout = controlsLayout;
    this.resetButton = resetButton;
    this.settingsButton = settingsButton;
    this.sbvAttitudeTip = sbvAttitudeTip;
    this.forwardText = forwardText;
    this.sbvBrakeTip = sbvBrakeTip;
    this.backText = backText;
    this.sbvYawTripTip = sbvYawTripTip;
    this.yawTripText = yawTripText;
    this.sensitivitySettingYaw = sensitivitySettingYaw;
    this.yawText = yawText;
    this.titleText = titleText;
  }

  public static FcSensitivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil. inflater and root follow LayoutInflater
    // rules, so with attachToRoot true the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FcSensitivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Casts the ViewDataBinding that inflateInternal returns for this layout. A layout mapped to a
    // different binding class fails here with ClassCastException.
    return (FcSensitivitySettingBinding)inflateInternal(inflater, R.layout.x8m_main_fc_sensitivity_setting, root, attachToRoot, component);
  }
}
