/*
 * Abstract binding for a media list screen that holds twelve views as public final fields and
 * offers static inflate methods. Both inflate overloads end in ViewDataBinding.inflateInternal
 * with the x8_fragment_media_base layout. The library then returns the concrete subclass generated
 * for that layout, which fills these fields through the protected constructor.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

public abstract class MediaBaseFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton ibtnDelete;

  @NonNull
  public final ImageButton ibtnDownload;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView mediaEmptyIcon;

  @NonNull
  public final TextView mediaEmptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout noDataTip;

  /**
   * Each argument is stored as given; the subclass decides which mapped slot goes to which
   * parameter.
   */
  protected MediaBaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibtnDelete, ImageButton ibtnDownload, ProgressBar loading,
      ImageView mediaEmptyIcon, TextView mediaEmptyText, RecyclerView recyclerView,
      RelativeLayout rlBottomBar, RelativeLayout rlDelete, RelativeLayout rlDownload,
      TextView tvSubtitle, TextView tvTitle, RelativeLayout noDataTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibtnDelete = ibtnDelete;
    this.ibtnDownload = ibtnDownload;
    this.loading = loading;
    this.mediaEmptyIcon = mediaEmptyIcon;
    this.mediaEmptyText = mediaEmptyText;
    this.recyclerView = recyclerView;
    this.rlBottomBar = rlBottomBar;
    this.rlDelete = rlDelete;
    this.rlDownload = rlDownload;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.noDataTip = noDataTip;
  }

  /**
   * Passes the default binding component held by DataBindingUtil, which is null when none has been
   * set.
   */
  @NonNull
  public static MediaBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as it does for LayoutInflater: when true, the inflated layout is added to
    // root; when false, root at most supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.x8_fragment_media_base, root, attachToRoot, component);
  }
}
