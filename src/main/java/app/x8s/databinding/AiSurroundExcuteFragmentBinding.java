/*
 * Holds typed references to the views of layout x8m_midaro_surround_excute_fragment and inflates
 * that layout through the data binding library. The static inflate overloads pass the layout ID to
 * inflateInternal. That call builds the concrete binding, which hands its located views to the
 * protected constructor, and callers then read the public final fields. nextView is itself a
 * binding for an included layout, not a plain view.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8FollowSpeedContainerView;

public abstract class AiSurroundExcuteFragmentBinding extends ViewDataBinding {
  public final X8AiTipWithCloseView aiTipView;

  public final TextView aiRadius;

  public final TextView aiSetDot;

  public final SpeedSettingBaseBinding nextView;

  public final ImageView surroundBg;

  public final X8FollowSpeedContainerView surroundSpeed;

  public final RelativeLayout surroundRadius;

  public final ImageView vcToggle;

  /**
   * Subclasses supply the views in this parameter order, which differs from the field order.
   * aiSetDot and aiRadius are both TextView, and surroundBg and vcToggle are both ImageView, so
   * swapping either pair still compiles.
   */
  protected AiSurroundExcuteFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SpeedSettingBaseBinding nextView, X8AiTipWithCloseView aiTipView,
      TextView aiSetDot, ImageView surroundBg, ImageView vcToggle, RelativeLayout surroundRadius,
      TextView aiRadius, X8FollowSpeedContainerView surroundSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiTipView = aiTipView;
    this.aiRadius = aiRadius;
    this.aiSetDot = aiSetDot;
    this.nextView = nextView;
    this.surroundBg = surroundBg;
    this.surroundSpeed = surroundSpeed;
    this.surroundRadius = surroundRadius;
    this.vcToggle = vcToggle;
  }

  public static AiSurroundExcuteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so it gives the same result as calling the
    // four-argument overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiSurroundExcuteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal returns a ViewDataBinding, and the cast holds only if the binding class for
    // this layout extends this type; otherwise it throws ClassCastException.
    return (AiSurroundExcuteFragmentBinding)inflateInternal(inflater, R.layout.x8m_midaro_surround_excute_fragment, root, attachToRoot, component);
  }
}
