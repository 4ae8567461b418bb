/*
 * Carries the views of the phone-account password reset page as public final fields, filled once
 * by a subclass through the protected constructor. Screens read the four inputs, flip the
 * show-password and match marks and wire the submit button directly. The class adds no behaviour
 * beyond holding these references.
 */
package app.person.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the phone-account password reset page (fragment_forget_iphone): the four
 * inputs with their show/hide and "unified" marks, the labels and the submit button. It has no
 * inflate method of its own.
 */
public abstract class PasswordBindingBase extends ViewDataBinding {
  /**
   * Twenty views follow the three base arguments, and each is stored in the field of the same
   * name. Many of them share a type (four EditTexts, four ImageViews, six TextViews, five plain
   * Views), so a subclass must keep this exact order. Swapping, say, two of the EditTexts would
   * compile but bind the wrong field.
   */
  protected PasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText oldPasswordInput, EditText newPasswordInput,
      EditText confirmPasswordInput, EditText passwordHintInput, TextView titleText,
      ImageView ivNewPasswordAgainUnified, ImageView ivNewPasswordUnified, ImageView ivShowPassword,
      ImageView ivShowPasswordAgain, TextView confirmPasswordIcon, TextView newPasswordIcon,
      TextView showPasswordIcon, TextView showConfirmPasswordIcon, TextView hintText, View vDivide,
      View vNpAgainDivider, View vNpDivider, View view1, View view2) {
    // The component, root and observed-field count go to ViewDataBinding first, because the parent
    // constructor must run before any field of this class is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.passwordHintInput = passwordHintInput;
    this.titleText = titleText;
    this.ivNewPasswordAgainUnified = ivNewPasswordAgainUnified;
    this.ivNewPasswordUnified = ivNewPasswordUnified;
    this.ivShowPassword = ivShowPassword;
    this.ivShowPasswordAgain = ivShowPasswordAgain;
    this.confirmPasswordIcon = confirmPasswordIcon;
    this.newPasswordIcon = newPasswordIcon;
    this.showPasswordIcon = showPasswordIcon;
    this.showConfirmPasswordIcon = showConfirmPasswordIcon;
    this.hintText = hintText;
    this.vDivide = vDivide;
    this.vNpAgainDivider = vNpAgainDivider;
    this.vNpDivider = vNpDivider;
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText oldPasswordInput;

  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final EditText passwordHintInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView ivNewPasswordAgainUnified;

  @NonNull
  public final ImageView ivNewPasswordUnified;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final ImageView ivShowPasswordAgain;

  @NonNull
  public final TextView confirmPasswordIcon;

  @NonNull
  public final TextView newPasswordIcon;

  @NonNull
  public final TextView showPasswordIcon;

  @NonNull
  public final TextView showConfirmPasswordIcon;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View vDivide;

  @NonNull
  public final View vNpAgainDivider;

  @NonNull
  public final View vNpDivider;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;
}
