/*
 * Holds the views of the insurance binding update page as public final fields, so a screen can
 * read both inputs, toggle their error rows and clear buttons and wire the submit button without
 * looking views up. A concrete subclass maps the layout and passes each view into the protected
 * constructor, which stores it once. The fields are never reassigned after construction.
 */
package app.person.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.libperson.widget.TitleView;

/**
 * Abstract holder for the insurance binding update page (activity_insurance_bound_update): the
 * serial-number check field and the new e-mail or serial field, each with its clear button and
 * error row, and the submit button. It has no inflate method of its own; the screen is set with
 * DataBindingUtil.setContentView.
 */
public abstract class DeviceBindingBase extends ViewDataBinding {
  /**
   * Parameter order differs from field order, so a subclass must pass each view in exactly this
   * sequence. Every argument is assigned to the field of the same name, and swapping two views of
   * the same type, such as the two EditTexts or the two ImageButtons, would still compile but wire
   * the wrong view.
   */
  protected DeviceBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvHint, TextView snHintText, RelativeLayout emailEditContainer,
      LinearLayout newValueErrorLayout, TextView tvNewValueError, TextView tvInsuranceCode,
      ImageButton ivClearNewValue, EditText etNewValue, LinearLayout rootContainer,
      ImageButton ivClearVerify, RelativeLayout snEditContainer, EditText etVerify,
      LinearLayout verifyErrorLayout, TextView tvVerifyError, Button btnSubmit, TitleView titleView,
      View viewOne) {
    // The superclass receives the binding component, the root view and the count of observed
    // fields before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHint = tvHint;
    this.snHintText = snHintText;
    this.emailEditContainer = emailEditContainer;
    this.newValueErrorLayout = newValueErrorLayout;
    this.tvNewValueError = tvNewValueError;
    this.tvInsuranceCode = tvInsuranceCode;
    this.ivClearNewValue = ivClearNewValue;
    this.etNewValue = etNewValue;
    this.rootContainer = rootContainer;
    this.ivClearVerify = ivClearVerify;
    this.snEditContainer = snEditContainer;
    this.etVerify = etVerify;
    this.verifyErrorLayout = verifyErrorLayout;
    this.tvVerifyError = tvVerifyError;
    this.btnSubmit = btnSubmit;
    this.titleView = titleView;
    this.viewOne = viewOne;
  }

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView snHintText;

  @NonNull
  public final RelativeLayout emailEditContainer;

  @NonNull
  public final LinearLayout newValueErrorLayout;

  @NonNull
  public final TextView tvNewValueError;

  @NonNull
  public final TextView tvInsuranceCode;

  @NonNull
  public final ImageButton ivClearNewValue;

  @NonNull
  public final EditText etNewValue;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ImageButton ivClearVerify;

  @NonNull
  public final RelativeLayout snEditContainer;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final LinearLayout verifyErrorLayout;

  @NonNull
  public final TextView tvVerifyError;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final View viewOne;
}
