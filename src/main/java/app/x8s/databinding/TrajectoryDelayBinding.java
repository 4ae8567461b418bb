/*
 * Holds the left and right images of a trajectory delay view. It inflates
 * R.layout.x8m_trajectory_delay_view into a binding through ViewDataBinding.inflateInternal, whose
 * type argument fixes the returned type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public abstract class TrajectoryDelayBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;

    /**
     * Both images share a type, so passing them in the wrong order compiles and swaps leftImage
     * with rightImage.
     */
    protected TrajectoryDelayBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftImage, ImageView rightImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @NonNull
    public static TrajectoryDelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TrajectoryDelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TrajectoryDelayBinding>inflateInternal(inflater, R.layout.x8m_trajectory_delay_view, root, attachToRoot, component);
    }
}
