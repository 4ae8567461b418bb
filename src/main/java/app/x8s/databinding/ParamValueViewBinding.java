/*
 * Declares the six views of a parameter row as public final fields, among them a name, a value and
 * a ValuePickerView, and inflates R.layout.x8m_main_param_value_view into a binding. The
 * three-argument inflate() passes DataBindingUtil's default component to the four-argument form,
 * which inflates through ViewDataBinding.inflateInternal() and casts the result.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ValuePickerView;

public abstract class ParamValueViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrowButton;

  @NonNull
  public final TextView paramNameView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout valueContainer;

  @NonNull
  public final TextView paramValueView;

  @NonNull
  public final ValuePickerView valuePickerView;

  /**
   * Each field is set once here, in parameter order. ParamValueViewBindingImpl supplies the views
   * from its slot array.
   */
  protected ParamValueViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrowButton, TextView paramNameView, View dividerView,
      ConstraintLayout valueContainer, TextView paramValueView, ValuePickerView valuePickerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowButton = arrowButton;
    this.paramNameView = paramNameView;
    this.dividerView = dividerView;
    this.valueContainer = valueContainer;
    this.paramValueView = paramValueView;
    this.valuePickerView = valuePickerView;
  }

  @NonNull
  public static ParamValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so that both overloads share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ParamValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when the inflated layout yields a ParamValueViewBinding.
    return (ParamValueViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_param_value_view, root, attachToRoot, component);
  }
}
