/*
 * Declares the tips dialog's five container views as public final fields, which the dialog fills
 * with its own title, content and buttons, and offers static inflate entry points. The layout
 * comes from the SDK module's R class, and both overloads end in ViewDataBinding.inflateInternal
 * with tips_dialog.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.sdk.R;

/**
 * Abstract holder for the tips dialog (tips_dialog): the background panel with its title, content
 * and button containers, which the dialog fills with its own views.
 */
public abstract class TipsDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Typed as plain View, so the layout's view with this id may be of any view type.
   */
  @NonNull
  public final View buttonDivider;

  @NonNull
  public final LinearLayout buttonContainer;

  protected TipsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backgroundContainer,
      FrameLayout titleContainer,
      FrameLayout contentContainer,
      View buttonDivider,
      LinearLayout buttonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundContainer = backgroundContainer;
    this.titleContainer = titleContainer;
    this.contentContainer = contentContainer;
    this.buttonDivider = buttonDivider;
    this.buttonContainer = buttonContainer;
  }

  @NonNull
  public static TipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; root and attachToRoot go on unchanged to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TipsDialogBinding>inflateInternal(inflater, R.layout.tips_dialog, root, attachToRoot, component);
  }
}
