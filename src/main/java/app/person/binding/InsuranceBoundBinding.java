/*
 * Exposes the views of the insurance binding page as public final fields, so a screen can read the
 * serial and e-mail inputs, show their error rows and handle the clear and submit buttons without
 * lookups. InsuranceBoundBindingImpl supplies these views through the protected constructor.
 */
package app.person.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.libperson.widget.TitleView;

/**
 * Abstract holder for the insurance binding page (activity_insurance_bound): the drone serial and
 * e-mail fields with their clear buttons and error rows, and the submit button. The screen is set
 * with DataBindingUtil.setContentView.
 */
public abstract class InsuranceBoundBinding extends ViewDataBinding {
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvInsuranceCode;

  @NonNull
  public final EditText etDroneSn;

  @NonNull
  public final ImageView ivClearSn;

  @NonNull
  public final LinearLayout snErrorLayout;

  @NonNull
  public final TextView tvSnError;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivClearEmail;

  @NonNull
  public final LinearLayout emailErrorLayout;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final Button btnSubmit;

  /**
   * Arguments are stored one-to-one into the fields of the same name, in this order.
   * InsuranceBoundBindingImpl passes slots 1 to 11 of its mapped array here, so changing the order
   * means changing both classes together.
   */
  protected InsuranceBoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleView titleView,
      TextView tvInsuranceCode,
      EditText etDroneSn,
      ImageView ivClearSn,
      LinearLayout snErrorLayout,
      TextView tvSnError,
      EditText etEmail,
      ImageView ivClearEmail,
      LinearLayout emailErrorLayout,
      TextView tvEmailError,
      Button btnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.tvInsuranceCode = tvInsuranceCode;
    this.etDroneSn = etDroneSn;
    this.ivClearSn = ivClearSn;
    this.snErrorLayout = snErrorLayout;
    this.tvSnError = tvSnError;
    this.etEmail = etEmail;
    this.ivClearEmail = ivClearEmail;
    this.emailErrorLayout = emailErrorLayout;
    this.tvEmailError = tvEmailError;
    this.btnSubmit = btnSubmit;
  }
}
