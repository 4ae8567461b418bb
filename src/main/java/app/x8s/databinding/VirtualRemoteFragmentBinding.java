/*
 * Holds the views of layout x8m_main_virtual_remote_fragment: a toggle ImageButton and the left
 * and right rocker controls. The inflate overloads build the concrete binding through
 * inflateInternal, which passes the located views to the protected constructor. Callers read them
 * through the public final fields.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.NewLeftRemoteControl;
import com.briritor.app.x8s.ui.view.NewRightRemoteControl;

public abstract class VirtualRemoteFragmentBinding extends ViewDataBinding {
  public final ImageButton toggleButton;

  public final NewLeftRemoteControl leftRocker;

  public final NewRightRemoteControl rightRocker;

  /**
   * The two control parameters have different types, so the compiler catches a swap. Keep toggleButton
   * first.
   */
  protected VirtualRemoteFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton toggleButton, NewLeftRemoteControl leftRocker,
      NewRightRemoteControl rightRocker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleButton = toggleButton;
    this.leftRocker = leftRocker;
    this.rightRocker = rightRocker;
  }

  public static VirtualRemoteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and otherwise behaves like the overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VirtualRemoteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Casts the ViewDataBinding that inflateInternal returns for this layout. A layout bound to
    // another class fails with ClassCastException.
    return (VirtualRemoteFragmentBinding)inflateInternal(inflater, R.layout.x8m_main_virtual_remote_fragment, root, attachToRoot, component);
  }
}
