/*
 * Stores five views of an included layout in final public fields. Each field is assigned once, by
 * the constructor, from its arguments.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.widget.StrokeTextView;
import com.briritor.kernel.percent.PercentLinearLayout;

/**
 * Abstract holder for the live-stream bar (x8m_main_live_layout), included in the main screen's
 * layout. It has no inflate method of its own.
 */
public abstract class StrokeTextBinding extends ViewDataBinding {
  /**
   * Arguments are positional, and their order differs from the field order. videoCard,
   * rightContainer and elapsedText are all StrokeTextViews, so swapping two of them compiles but
   * mis-wires the fields.
   */
  protected StrokeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StrokeTextView videoCard, PercentLinearLayout leftContainer, StrokeTextView rightContainer,
      ImageView previewButton, StrokeTextView elapsedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoCard = videoCard;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.previewButton = previewButton;
    this.elapsedText = elapsedText;
  }

  @NonNull
  public final StrokeTextView elapsedText;

  @NonNull
  public final PercentLinearLayout leftContainer;

  @NonNull
  public final ImageView previewButton;

  @NonNull
  public final StrokeTextView rightContainer;

  @NonNull
  public final StrokeTextView videoCard;
}
