/*
 * Abstract binding for x8m_midaro_line_excute_fragment. It holds fourteen fields filled once by a
 * subclass, one of them the binding of an included layout. Static inflate methods build an
 * instance from that layout id.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

/**
 * Views of x8m_midaro_line_excute_fragment; nextView is the binding of an included layout, the rest
 * are plain views.
 */
public abstract class VelvoTorExcuteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout excuteContainer;

  @NonNull
  public final ScrollDialogBindingBase nextView;

  @NonNull
  public final X8AiTipWithCloseView contentTip;

  /**
   * addImage, deleteImage, editImage and historyImage are the four TwoStateImageView fields; this
   * class never touches their state.
   */
  @NonNull
  public final TwoStateImageView addImage;

  @NonNull
  public final TwoStateImageView deleteImage;

  @NonNull
  public final TwoStateImageView editImage;

  @NonNull
  public final TwoStateImageView historyImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView interestPointImage;

  @NonNull
  public final ImageView vcToggleImage;

  @NonNull
  public final RelativeLayout bindRelative;

  /**
   * The three TextViews, like every field, are only assigned in the constructor.
   */
  @NonNull
  public final TextView actionTipText;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView interestPointText;

  /**
   * Fourteen arguments in field order. The four TwoStateImageViews, three ImageViews, two
   * RelativeLayouts and three TextViews each share a type, so a swap inside one group compiles.
   * VelvoTorExcuteFragmentBindingImpl shows the slot each argument comes from.
   */
  protected VelvoTorExcuteFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout excuteContainer, ScrollDialogBindingBase nextView,
      X8AiTipWithCloseView contentTip, TwoStateImageView addImage, TwoStateImageView deleteImage,
      TwoStateImageView editImage, TwoStateImageView historyImage, ImageView nextImage,
      ImageView interestPointImage, ImageView vcToggleImage, RelativeLayout bindRelative,
      TextView actionTipText, TextView indexText, TextView interestPointText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.excuteContainer = excuteContainer;
    this.nextView = nextView;
    this.contentTip = contentTip;
    this.addImage = addImage;
    this.deleteImage = deleteImage;
    this.editImage = editImage;
    this.historyImage = historyImage;
    this.nextImage = nextImage;
    this.interestPointImage = interestPointImage;
    this.vcToggleImage = vcToggleImage;
    this.bindRelative = bindRelative;
    this.actionTipText = actionTipText;
    this.indexText = indexText;
    this.interestPointText = interestPointText;
  }

  /**
   * Uses DataBindingUtil's default component and defers to the four-argument inflate.
   */
  @NonNull
  public static VelvoTorExcuteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the x8m_midaro_line_excute_fragment layout id to inflateInternal. attachToRoot true
   * with a non-null root adds the inflated tree to root.
   */
  @NonNull
  @Deprecated
  public static VelvoTorExcuteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VelvoTorExcuteFragmentBinding>inflateInternal(inflater, R.layout.x8m_midaro_line_excute_fragment, root, attachToRoot, component);
  }
}
