/*
 * Abstract binding for the permission dialog layout. It holds the title, message and two button
 * views, and has static inflate methods that build the concrete binding from
 * R.layout.dialog_permission_request. The three-argument inflate passes DataBindingUtil's default
 * component to the deprecated four-argument form, which takes the component explicitly.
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
 * Abstract holder for the permission rationale dialog (dialog_permission_request): title, message
 * and the cancel and confirm buttons.
 */
public abstract class DialogPermissionRequestBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  protected DialogPermissionRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle,
      TextView tvContent,
      Button btnCancel,
      Button btnConfirm) {
    // The Impl passes 0 here: the layout has no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever was set on DataBindingUtil, and may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding made for that view.
    return ViewDataBinding.<DialogPermissionRequestBinding>inflateInternal(inflater, R.layout.dialog_permission_request, root, attachToRoot, component);
  }
}
