/*
 * Abstract holder for the seven views of an execute screen, stored as public final fields, with
 * static inflate methods for the x8m_midaro_sar_excute_fragment layout. Both inflate overloads end
 * in ViewDataBinding.inflateInternal, which returns the concrete binding generated for that
 * layout; that subclass supplies the views through the protected constructor.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8VerticalSeekBarValueLayout;

public abstract class MidaRoSarExecuteFragmentBinding extends ViewDataBinding {
  /**
   * Fields are assigned in parameter order; toggleView and sarView share a type, so a subclass
   * that swaps them still compiles but binds the wrong view.
   */
  protected MidaRoSarExecuteFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, X8AiTipWithCloseView aiTipView, TwoStateImageView toggleView,
      TwoStateImageView sarView, RelativeLayout rlContent,
      X8VerticalSeekBarValueLayout seekBarLayout, TextView coordinatesText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiTipView = aiTipView;
    this.toggleView = toggleView;
    this.sarView = sarView;
    this.rlContent = rlContent;
    this.seekBarLayout = seekBarLayout;
    this.coordinatesText = coordinatesText;
    this.timeText = timeText;
  }

  @NonNull
  public final X8AiTipWithCloseView aiTipView;

  @NonNull
  public final TwoStateImageView toggleView;

  @NonNull
  public final TwoStateImageView sarView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final X8VerticalSeekBarValueLayout seekBarLayout;

  @NonNull
  public final TextView coordinatesText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public static MidaRoSarExecuteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form passes the default component held by DataBindingUtil, which is null
    // if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MidaRoSarExecuteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated tree is returned unattached, and root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_midaro_sar_excute_fragment, root, attachToRoot, component);
  }
}
