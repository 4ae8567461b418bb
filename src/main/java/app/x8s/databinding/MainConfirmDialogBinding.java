/*
 * Declares the confirm dialog's eight views as public final fields and inflates
 * R.layout.x8m_main_confirm_dialog into a binding. The three-argument inflate() supplies
 * DataBindingUtil's default component and defers to the four-argument form, which calls
 * ViewDataBinding.inflateInternal() and casts the result. Subclasses such as
 * ConfirmDialogBindingImpl fill the fields through the protected constructor.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class MainConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button negativeButton;

  @NonNull
  public final CheckBox noRemindCheckBox;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout contextLayout;

  @NonNull
  public final ConstraintLayout doubleButtonLayout;

  @NonNull
  public final Button singleEnsureButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * The parameter order differs from the field order: singleEnsureButton comes second and
   * messageText comes before titleText. Callers must pass views in this order, not by field
   * position.
   */
  protected MainConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button negativeButton, Button singleEnsureButton, Button positiveButton,
      CheckBox noRemindCheckBox, LinearLayout contextLayout, ConstraintLayout doubleButtonLayout,
      TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.noRemindCheckBox = noRemindCheckBox;
    this.positiveButton = positiveButton;
    this.contextLayout = contextLayout;
    this.doubleButtonLayout = doubleButtonLayout;
    this.singleEnsureButton = singleEnsureButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public static MainConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the layout inflates to a MainConfirmDialogBinding subclass.
    return (MainConfirmDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_confirm_dialog, root, attachToRoot, component);
  }
}
