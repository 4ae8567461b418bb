/*
 * Holds typed references to the fourteen views of one layout, so callers reach each view through a
 * final field instead of looking it up by id. The class is abstract and has no inflate method. A
 * concrete subclass locates the views in its layout and passes them up through the protected
 * constructor, which stores each one once.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.widget.X8AiAutoPhotoLoadingView;

public abstract class AiAutoPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * photoList is a RecyclerView, and this class sets no adapter or layout manager on it, so
   * whoever uses the binding has to supply them.
   */
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final X8AiAutoPhotoLoadingView loadingView;

  /**
   * Arguments map one to one, in declaration order, onto the final fields. Several share a type:
   * five TextViews, three ImageViews and three RelativeLayouts. Two arguments swapped within a
   * type therefore still compile and only show up as the wrong view on screen.
   */
  protected AiAutoPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RelativeLayout containerLayout, TextView titleText, Button actionButton,
      ImageView previewImage, ImageView closeImage, RelativeLayout topLayout,
      RelativeLayout bottomLayout, RecyclerView photoList, TextView countText, TextView statusText,
      TextView hintText, TextView timeText, X8AiAutoPhotoLoadingView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.previewImage = previewImage;
    this.closeImage = closeImage;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.photoList = photoList;
    this.countText = countText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.timeText = timeText;
    this.loadingView = loadingView;
  }
}
