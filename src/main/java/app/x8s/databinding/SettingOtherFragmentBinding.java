/*
 * Declares the settings screen's seventeen views as public final fields and inflates
 * R.layout.x8m_setting_other_fragment into a binding. The views include three X8TabHost tabs,
 * several RelativeLayout rows, a ScrollView and two FrameLayout containers. The three-argument
 * inflate() passes DataBindingUtil's default component to the four-argument form, which inflates
 * through ViewDataBinding.inflateInternal() and casts the result. SettingOtherFragmentBindingImpl
 * fills the fields through the protected constructor.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8TabHost;

public abstract class SettingOtherFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbInspectActive;

  @NonNull
  public final RelativeLayout debugLayout;

  @NonNull
  public final RelativeLayout firmwareUpgradeLayout;

  @NonNull
  public final ScrollView firstContainer;

  @NonNull
  public final LinearLayout flightLogLayout;

  @NonNull
  public final RelativeLayout flightRecordsLayout;

  @NonNull
  public final RelativeLayout liveModeLayout;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final RelativeLayout maintenanceModeLayout;

  @NonNull
  public final X8TabHost mapTabHost;

  @NonNull
  public final RelativeLayout rlFindDrone;

  /**
   * The outermost view. The Impl passes slot 0, the inflated root, here.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final FrameLayout secondContainer;

  /**
   * thFpvQuality, thUnity and mapTabHost share the X8TabHost type, so a swap among their
   * constructor parameters would still compile.
   */
  @NonNull
  public final X8TabHost thFpvQuality;

  @NonNull
  public final X8TabHost thUnity;

  @NonNull
  public final TextView tvFpvQuality;

  @NonNull
  public final RelativeLayout wifiSettingLayout;

  /**
   * rootContainer comes last among the parameters even though its field is declared earlier. This
   * order must match the Impl's argument list.
   */
  protected SettingOtherFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbInspectActive, RelativeLayout debugLayout, RelativeLayout firmwareUpgradeLayout,
      ScrollView firstContainer, LinearLayout flightLogLayout,
      RelativeLayout flightRecordsLayout, RelativeLayout liveModeLayout, LinearLayout llVersion,
      RelativeLayout maintenanceModeLayout, X8TabHost mapTabHost, RelativeLayout rlFindDrone,
      FrameLayout secondContainer, X8TabHost thFpvQuality, X8TabHost thUnity, TextView tvFpvQuality,
      RelativeLayout wifiSettingLayout, FrameLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbInspectActive = cbInspectActive;
    this.debugLayout = debugLayout;
    this.firmwareUpgradeLayout = firmwareUpgradeLayout;
    this.firstContainer = firstContainer;
    this.flightLogLayout = flightLogLayout;
    this.flightRecordsLayout = flightRecordsLayout;
    this.liveModeLayout = liveModeLayout;
    this.llVersion = llVersion;
    this.maintenanceModeLayout = maintenanceModeLayout;
    this.mapTabHost = mapTabHost;
    this.rlFindDrone = rlFindDrone;
    this.secondContainer = secondContainer;
    this.thFpvQuality = thFpvQuality;
    this.thUnity = thUnity;
    this.tvFpvQuality = tvFpvQuality;
    this.wifiSettingLayout = wifiSettingLayout;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static SettingOtherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up the default component so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingOtherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the settings layout and casts it. The cast holds only when that layout yields a
    // SettingOtherFragmentBinding.
    return (SettingOtherFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x8m_setting_other_fragment, root, attachToRoot, component);
  }
}
