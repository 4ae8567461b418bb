/*
 * Abstract binding for the x8m_midaro_choice_fragment layout. It stores five included-layout
 * bindings and six views handed in by a subclass, and builds instances through static inflate
 * methods that pass that layout id to inflateInternal.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

/**
 * Holds the views of x8m_midaro_choice_fragment; five fields are bindings of included layouts
 * rather than views.
 */
public abstract class MidaroChoiceFragmentBinding extends ViewDataBinding {
  /**
   * Each included binding is its own ViewDataBinding. A subclass has to register it with
   * setContainedBinding and forward invalidate and execute calls, as
   * MidaroChoiceFragmentBindingImpl does, for its work to run.
   */
  @NonNull
  public final PlaybackBindingBase choiceView;

  @NonNull
  public final SettingsItemBinding chioceComfirmView;

  @NonNull
  public final LockAngleBaseBinding headingLockComfirmView;

  @NonNull
  public final ImageStripBinding followChoiceView;

  @NonNull
  public final ThreeImageBinding lineChoiceView;

  @NonNull
  public final ImageView topBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * contentPanel is typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View contentPanel;

  @NonNull
  public final RelativeLayout slidePanel;

  /**
   * Eleven arguments in field order. container and slidePanel are both RelativeLayouts, so
   * swapping those two compiles silently.
   */
  protected MidaroChoiceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlaybackBindingBase choiceView, SettingsItemBinding chioceComfirmView,
      LockAngleBaseBinding headingLockComfirmView, ImageStripBinding followChoiceView,
      ThreeImageBinding lineChoiceView, ImageView topBar, RelativeLayout container,
      ScrollView scrollView, TextView titleText, View contentPanel, RelativeLayout slidePanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choiceView = choiceView;
    this.chioceComfirmView = chioceComfirmView;
    this.headingLockComfirmView = headingLockComfirmView;
    this.followChoiceView = followChoiceView;
    this.lineChoiceView = lineChoiceView;
    this.topBar = topBar;
    this.container = container;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.contentPanel = contentPanel;
    this.slidePanel = slidePanel;
  }

  /**
   * Uses DataBindingUtil's default component and defers to the four-argument inflate.
   */
  @NonNull
  public static MidaroChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true with a non-null root adds the inflated tree to root. The result is typed as
   * this abstract class, and the instance behind it comes from inflateInternal.
   */
  @NonNull
  @Deprecated
  public static MidaroChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MidaroChoiceFragmentBinding>inflateInternal(inflater, R.layout.x8m_midaro_choice_fragment, root, attachToRoot, component);
  }
}
