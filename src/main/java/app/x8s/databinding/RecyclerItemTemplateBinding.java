/*
 * Holds typed references to the four views of the template item layout and can inflate that
 * layout. The three-argument inflate fills in DataBindingUtil's default component and calls the
 * four-argument form, which passes the layout id to inflateInternal. The views then arrive through
 * the constructor, which stores each one in a final field.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for x8m_recycler_item_template, one template thumbnail: the picture, the name
 * (subtitleText) and the "clipped" mark (titleText).
 */
public abstract class RecyclerItemTemplateBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Views are taken by position. titleText and subtitleText are both TextViews, so swapping those
   * two arguments still compiles but binds each field to the other's view.
   */
  protected RecyclerItemTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView draweeView, RelativeLayout relativeLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draweeView = draweeView;
    this.relativeLayout = relativeLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static RecyclerItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that have no component of their own get the default one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument types the result. It holds only while this layout id maps to this
    // binding class.
    return ViewDataBinding.<RecyclerItemTemplateBinding>inflateInternal(inflater, R.layout.x8m_recycler_item_template, root, attachToRoot, component);
  }
}
