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

/**
 * Typed handles to the views of the fourth guide screen. Each field is final and is set once, from
 * the constructor.
 */
public abstract class GuideFourFragmentBinding extends ViewDataBinding {
  public final TextView btnGo;

  public final Guideline centerGuideline;

  public final TextView downText;

  public final TextView hintText;

  public final TextView keyText;

  public final ImageView leftRemote;

  public final TextView leftText;

  public final TextView pitchText;

  public final TextView rightText;

  public final TextView rollText;

  public final ImageView rowImage;

  public final TextView stickText;

  public final TextView throttleText;

  public final TextView tipText;

  public final TextView titleText;

  public final TextView upText;

  /**
   * Most parameters are TextViews. Reordering them without updating the subclass still compiles,
   * but each field silently gets another view. The guideline must stay last and the two ImageViews
   * second and third.
   */
  protected GuideFourFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGo, ImageView leftRemote, ImageView rowImage, TextView downText,
      TextView hintText, TextView keyText, TextView leftText, TextView pitchText,
      TextView rightText, TextView rollText, TextView stickText, TextView throttleText,
      TextView tipText, TextView titleText, TextView upText, Guideline centerGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGo = btnGo;
    this.centerGuideline = centerGuideline;
    this.downText = downText;
    this.hintText = hintText;
    this.keyText = keyText;
    this.leftRemote = leftRemote;
    this.leftText = leftText;
    this.pitchText = pitchText;
    this.rightText = rightText;
    this.rollText = rollText;
    this.rowImage = rowImage;
    this.stickText = stickText;
    this.throttleText = throttleText;
    this.tipText = tipText;
    this.titleText = titleText;
    this.upText = upText;
  }

  /**
   * Uses the process-wide default binding component from DataBindingUtil.
   */
  public static GuideFourFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideFourFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast holds only while this layout maps to this binding type.
    return (GuideFourFragmentBinding)inflateInternal(inflater, R.layout.x8m_guide_four_fragment, root, attachToRoot, component);
  }
}
