/*
 * Declares the views of a trajectory execute screen: a nested MidaroLineTrajectoryNextViewBinding,
 * three layouts, an X8AiTipWithCloseView, a return image, a TwoStateImageView, and a
 * HorizontalScrollView with a LinearLayout. The protected constructor forwards the component, root
 * and local field count to ViewDataBinding, then stores each argument in its final field. The
 * static inflate helpers inflate one fixed layout resource through inflateInternal; the short form
 * supplies DataBindingUtil's default component.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public abstract class TrajectoryExecuteBinding extends ViewDataBinding {

    /**
     * This is a nested binding for an included layout rather than a view; its own fields give
     * access to the included views.
     */
    @NonNull
    public final MidaroLineTrajectoryNextViewBinding trajectoryPanel;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Stored like the other fields; getRoot() still returns the root passed to the constructor.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final X8AiTipWithCloseView tipView;

    @NonNull
    public final ImageView returnImage;

    @NonNull
    public final TwoStateImageView modeImage;

    @NonNull
    public final HorizontalScrollView itemsScroll;

    @NonNull
    public final LinearLayout itemsLayout;

    /**
     * Parameter order decides the field for each view. topLayout and contentLayout share a type,
     * so swapping them compiles without complaint.
     */
    protected TrajectoryExecuteBinding(Object bindingComponent, View root, int localFieldsCount, MidaroLineTrajectoryNextViewBinding trajectoryPanel, RelativeLayout topLayout, RelativeLayout contentLayout, ConstraintLayout rootLayout, X8AiTipWithCloseView tipView, ImageView returnImage, TwoStateImageView modeImage, HorizontalScrollView itemsScroll, LinearLayout itemsLayout) {
        super(bindingComponent, root, localFieldsCount);
        this.trajectoryPanel = trajectoryPanel;
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.tipView = tipView;
        this.returnImage = returnImage;
        this.modeImage = modeImage;
        this.itemsScroll = itemsScroll;
        this.itemsLayout = itemsLayout;
    }

    @NonNull
    public static TrajectoryExecuteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TrajectoryExecuteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the layout's binding class is this type or a subclass.
        return (TrajectoryExecuteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.x8m_midaro_trajectory_excute_fragment, root, attachToRoot, component);
    }
}
