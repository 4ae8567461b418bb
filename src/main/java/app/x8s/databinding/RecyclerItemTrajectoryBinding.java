/*
 * Binds x8m_recycler_item_trajectory, a layout with one referenced TextView, and builds it through
 * two static inflate methods.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class RecyclerItemTrajectoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView trajectoryText;

  protected RecyclerItemTrajectoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView trajectoryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trajectoryText = trajectoryText;
  }

  /**
   * Defers to the four-argument form with DataBindingUtil's default component. For a RecyclerView
   * item, pass the parent with attachToRoot false, since RecyclerView adds item views itself.
   */
  @NonNull
  public static RecyclerItemTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the x8m_recycler_item_trajectory layout id to inflateInternal, which inflates it and
   * returns the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static RecyclerItemTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemTrajectoryBinding>inflateInternal(inflater, R.layout.x8m_recycler_item_trajectory, root, attachToRoot, component);
  }
}
