/*
 * Holds the five views of a download-progress row as public final fields for callers to use after
 * inflation. The constructor passes the binding component, root and local field count up to
 * ViewDataBinding and stores each view once. A subclass such as DownloadProgressItemBindingImpl
 * supplies the views.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.album.widget.MediaDownloadProgressView;

public abstract class DownloadProgressItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStart;

  @NonNull
  public final MediaDownloadProgressView progressView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvPercent;

  protected DownloadProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStart, MediaDownloadProgressView progressView, RelativeLayout rootLayout,
      TextView tvFileName, TextView tvPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.tvFileName = tvFileName;
    this.tvPercent = tvPercent;
  }

}
