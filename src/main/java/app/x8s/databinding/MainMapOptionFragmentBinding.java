/*
 * Binds the x8m_main_map_option_fragment layout: twenty views, mostly ImageButtons for zoom, map
 * type, locate, lock, compass, layers and six numbered options. Alongside them are a map scale
 * view and the LinearLayouts and ImageViews placed among the layer and option buttons. The static
 * inflate methods build the binding from that layout id, and the protected constructor stores each
 * view once in a final field.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.map.view.google.FimiGMapScaleView;

public abstract class MainMapOptionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton zoomInButton;

  @NonNull
  public final ImageButton zoomOutButton;

  @NonNull
  public final ImageButton mapTypeButton;

  @NonNull
  public final ImageButton locateButton;

  @NonNull
  public final ImageButton lockButton;

  /**
   * scaleView is the one field with a custom view type; every other field is a platform
   * ImageButton, ImageView or LinearLayout.
   */
  @NonNull
  public final FimiGMapScaleView scaleView;

  @NonNull
  public final ImageButton compassButton;

  /**
   * layerLayout, optionLayout and optionLayoutTwo are the three LinearLayouts. Each is followed in
   * the field list by ImageViews and ImageButtons, and the constructor takes them in that same
   * order.
   */
  @NonNull
  public final LinearLayout layerLayout;

  @NonNull
  public final ImageView layerImage;

  @NonNull
  public final ImageButton layerButton;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final ImageView optionImage;

  @NonNull
  public final ImageButton optionButtonOne;

  @NonNull
  public final ImageButton optionButtonTwo;

  @NonNull
  public final ImageButton optionButtonThree;

  @NonNull
  public final ImageButton optionButtonFour;

  @NonNull
  public final LinearLayout optionLayoutTwo;

  @NonNull
  public final ImageButton optionButtonFive;

  @NonNull
  public final ImageView optionImageTwo;

  @NonNull
  public final ImageButton optionButtonSix;

  /**
   * Twenty arguments in declaration order. Thirteen are ImageButtons, so passing two of them
   * swapped compiles and wires the wrong control.
   */
  protected MainMapOptionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton zoomInButton, ImageButton zoomOutButton,
      ImageButton mapTypeButton, ImageButton locateButton, ImageButton lockButton,
      FimiGMapScaleView scaleView, ImageButton compassButton, LinearLayout layerLayout,
      ImageView layerImage, ImageButton layerButton, LinearLayout optionLayout,
      ImageView optionImage, ImageButton optionButtonOne, ImageButton optionButtonTwo,
      ImageButton optionButtonThree, ImageButton optionButtonFour, LinearLayout optionLayoutTwo,
      ImageButton optionButtonFive, ImageView optionImageTwo, ImageButton optionButtonSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.mapTypeButton = mapTypeButton;
    this.locateButton = locateButton;
    this.lockButton = lockButton;
    this.scaleView = scaleView;
    this.compassButton = compassButton;
    this.layerLayout = layerLayout;
    this.layerImage = layerImage;
    this.layerButton = layerButton;
    this.optionLayout = optionLayout;
    this.optionImage = optionImage;
    this.optionButtonOne = optionButtonOne;
    this.optionButtonTwo = optionButtonTwo;
    this.optionButtonThree = optionButtonThree;
    this.optionButtonFour = optionButtonFour;
    this.optionLayoutTwo = optionLayoutTwo;
    this.optionButtonFive = optionButtonFive;
    this.optionImageTwo = optionImageTwo;
    this.optionButtonSix = optionButtonSix;
  }

  /**
   * Picks up DataBindingUtil's default component and passes it to the four-argument form, so
   * callers need not supply one.
   */
  @NonNull
  public static MainMapOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands inflateInternal the x8m_main_map_option_fragment layout id. attachToRoot true with a
   * non-null root adds the inflated tree to root, while a null root leaves the top view without
   * parent layout params.
   */
  @NonNull
  @Deprecated
  public static MainMapOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainMapOptionFragmentBinding>inflateInternal(inflater, R.layout.x8m_main_map_option_fragment, root, attachToRoot, component);
  }
}
