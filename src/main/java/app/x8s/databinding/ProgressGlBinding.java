/*
 * Abstract holder for the five views of a progress screen that includes a GLSurfaceView: a reset
 * button, a progress image, a container, the GL view and a progress text. A concrete subclass maps
 * the views and passes them to the protected constructor, which stores each one in a public final
 * field.
 */
package app.x8s.databinding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.ui.view.ProgressImageView;

public abstract class ProgressGlBinding extends ViewDataBinding {
  protected ProgressGlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReset, ProgressImageView progressImage, LinearLayout llContainer, GLSurfaceView glView,
      TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.progressImage = progressImage;
    this.llContainer = llContainer;
    this.glView = glView;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public final Button btnReset;

  @NonNull
  public final GLSurfaceView glView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ProgressImageView progressImage;

  @NonNull
  public final TextView tvProgress;
}
