/*
 * Declares the privacy dialog's five views as public final fields and offers static inflate entry
 * points. Both inflate overloads end in ViewDataBinding.inflateInternal with the
 * dialog_privacy_agreement layout and return the binding made for that layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.R;

/**
 * Abstract holder for the privacy agreement dialog (dialog_privacy_agreement): title, text, a
 * paragraph and the negative and positive buttons.
 */
public abstract class PrivacyDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvParagraph;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  protected PrivacyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle,
      TextView tvContent,
      TextView tvParagraph,
      Button btnNegative,
      Button btnPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvParagraph = tvParagraph;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes DataBindingUtil's default component and passes root and attachToRoot on unchanged;
    // with attachToRoot false, the root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacyDialogBinding>inflateInternal(inflater, R.layout.dialog_privacy_agreement, root, attachToRoot, component);
  }
}
