/*
 * Base type for a binding over a layout with an icon, a RecyclerView and a title, stored in public
 * final fields by the constructor. The three-argument inflate uses DataBindingUtil's default
 * component and delegates to the four-argument form. That form inflates the video size setting
 * layout resource through ViewDataBinding.inflateInternal.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

public abstract class VideoSizeBinding extends ViewDataBinding {


    public final ImageView iconView;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    /**
     * Stores the three views as given and passes localFieldCount on to ViewDataBinding.
     */
    protected VideoSizeBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, RecyclerView recyclerView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
    @NonNull
    public static VideoSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return VideoSizeBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VideoSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // component is passed on unchanged, and the result is cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_setting_video_size, parent, attachToParent, component);
    }

}
