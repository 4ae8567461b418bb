/*
 * Declares every view of the e-mail password reset page as a public final field and supplies
 * inflate methods that build the page's binding from its layout resource. Callers call inflate,
 * then use fields such as the account input, the send button and the second-step container
 * directly. A concrete subclass fills the fields through the protected constructor, taking each
 * view in the listed order.
 */
package app.person.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.libperson.R;

/**
 * Abstract holder for the e-mail password reset page (fragment_forget_email): the account, code
 * and two new-password fields with their show/hide toggles and match marks, the hints and the send
 * and confirm buttons.
 */
public abstract class ForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailText;

  @NonNull
  public final EditText etFpEmailAccount;

  @NonNull
  public final TextView emailHint;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final EditText etInputVerficationCode;

  @NonNull
  public final LinearLayout secondStepView;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final ImageView newPasswordToggle;

  @NonNull
  public final View newPasswordToggleLine;

  @NonNull
  public final ImageView newPasswordMatchView;

  @NonNull
  public final EditText etNewPasswordAgain;

  @NonNull
  public final ImageView newPasswordAgainToggle;

  @NonNull
  public final View newPasswordAgainToggleLine;

  @NonNull
  public final ImageView newPasswordAgainMatchView;

  @NonNull
  public final TextView resetHint;

  @NonNull
  public final Button confirmButton;

  /**
   * Each argument goes to the field of the same name. The order matters because neighbouring
   * parameters often share a type (EditText, ImageView, View), and a swap would still compile but
   * bind the wrong view.
   */
  protected ForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailText,
      EditText etFpEmailAccount,
      TextView emailHint,
      Button sendButton,
      EditText etInputVerficationCode,
      LinearLayout secondStepView,
      EditText etNewPassword,
      ImageView newPasswordToggle,
      View newPasswordToggleLine,
      ImageView newPasswordMatchView,
      EditText etNewPasswordAgain,
      ImageView newPasswordAgainToggle,
      View newPasswordAgainToggleLine,
      ImageView newPasswordAgainMatchView,
      TextView resetHint,
      Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailText = emailText;
    this.etFpEmailAccount = etFpEmailAccount;
    this.emailHint = emailHint;
    this.sendButton = sendButton;
    this.etInputVerficationCode = etInputVerficationCode;
    this.secondStepView = secondStepView;
    this.etNewPassword = etNewPassword;
    this.newPasswordToggle = newPasswordToggle;
    this.newPasswordToggleLine = newPasswordToggleLine;
    this.newPasswordMatchView = newPasswordMatchView;
    this.etNewPasswordAgain = etNewPasswordAgain;
    this.newPasswordAgainToggle = newPasswordAgainToggle;
    this.newPasswordAgainToggleLine = newPasswordAgainToggleLine;
    this.newPasswordAgainMatchView = newPasswordAgainMatchView;
    this.resetHint = resetHint;
    this.confirmButton = confirmButton;
  }

  /**
   * Uses DataBindingUtil's default component, so most callers need only this overload. When root
   * is given it supplies the layout parameters, and attachToRoot decides whether the inflated tree
   * is also added to it.
   */
  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_forget_email through ViewDataBinding.inflateInternal with the given
   * component. The result is typed as ForgetPasswordBinding, so the binding created for that
   * layout must be a subclass of this class.
   */
  @NonNull
  @Deprecated
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_email, root, attachToRoot, component);
  }
}
