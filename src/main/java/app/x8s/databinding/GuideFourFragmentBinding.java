/*
 * Holds typed references to the views of layout x8m_guide_four_fragment: two rocker images, a
 * center guideline and thirteen text views. The inflate overloads build the concrete binding
 * through inflateInternal, which hands the located views to the protected constructor. Callers
 * then use the public final fields.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class GuideFourFragmentBinding extends ViewDataBinding {
  public final TextView tvEnterMain;

  public final Guideline centerGuideline;

  public final TextView tvLeftRockerDown;

  public final TextView tvRockerHint;

  public final TextView tvRockerSwitch;

  public final ImageView ivLeftRocker;

  public final TextView tvLeftRockerLeft;

  public final TextView tvRightRockerUp;

  public final TextView tvLeftRockerRight;

  public final TextView tvRightRockerLeft;

  public final ImageView ivRightRocker;

  public final TextView tvRightRockerRight;

  public final TextView tvRightRockerDown;

  public final TextView tipText;

  public final TextView tvOtherRocker;

  public final TextView tvLeftRockerUp;

  /**
   * Parameter order differs from field order: the two ImageViews follow tvEnterMain, and
   * centerGuideline comes last. The thirteen TextView parameters share one type, so a misplaced
   * argument compiles and silently swaps two labels. ivLeftRocker and ivRightRocker can likewise
   * be swapped without an error.
   */
  protected GuideFourFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEnterMain, ImageView ivLeftRocker, ImageView ivRightRocker, TextView tvLeftRockerDown,
      TextView tvRockerHint, TextView tvRockerSwitch, TextView tvLeftRockerLeft, TextView tvRightRockerUp,
      TextView tvLeftRockerRight, TextView tvRightRockerLeft, TextView tvRightRockerRight, TextView tvRightRockerDown,
      TextView tipText, TextView tvOtherRocker, TextView tvLeftRockerUp, Guideline centerGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEnterMain = tvEnterMain;
    this.centerGuideline = centerGuideline;
    this.tvLeftRockerDown = tvLeftRockerDown;
    this.tvRockerHint = tvRockerHint;
    this.tvRockerSwitch = tvRockerSwitch;
    this.ivLeftRocker = ivLeftRocker;
    this.tvLeftRockerLeft = tvLeftRockerLeft;
    this.tvRightRockerUp = tvRightRockerUp;
    this.tvLeftRockerRight = tvLeftRockerRight;
    this.tvRightRockerLeft = tvRightRockerLeft;
    this.ivRightRocker = ivRightRocker;
    this.tvRightRockerRight = tvRightRockerRight;
    this.tvRightRockerDown = tvRightRockerDown;
    this.tipText = tipText;
    this.tvOtherRocker = tvOtherRocker;
    this.tvLeftRockerUp = tvLeftRockerUp;
  }

  public static GuideFourFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideFourFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Casts the ViewDataBinding that inflateInternal returns for x8m_guide_four_fragment. A layout
    // bound to another class fails with ClassCastException.
    return (GuideFourFragmentBinding)inflateInternal(inflater, R.layout.x8m_guide_four_fragment, root, attachToRoot, component);
  }
}
