/*
 * Gives typed access to the guide screen's single image and builds that binding from its layout.
 * The three-argument inflate calls the deprecated four-argument form, which passes the layout id
 * to inflateInternal and returns the result typed as this class. The view itself reaches the
 * constructor as an argument.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

/**
 * Binding for x8m_guide_three_fragment holding a single view, guideImage.
 */
public abstract class GuideThreeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView guideImage;

  protected GuideThreeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView guideImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned only here. The field is final, so the view cannot be swapped after construction.
    this.guideImage = guideImage;
  }

  @NonNull
  public static GuideThreeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil; the four-argument overload is deprecated.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideThreeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater.
    return ViewDataBinding.<GuideThreeFragmentBinding>inflateInternal(inflater, R.layout.x8m_guide_three_fragment, root, attachToRoot, component);
  }
}
