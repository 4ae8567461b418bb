/*
 * Abstract data binding class storing final references to a gimbal ruler screen: a vertical seek
 * bar, gimbal and ruler views, up and down buttons, and two containers. It has no inflate method,
 * so a concrete subclass locates the views and passes them to the protected constructor, which
 * only assigns them in parameter order.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briritor.app.x8s.ui.view.GimbalRulerView;
import com.briritor.app.x8s.ui.view.IndicatorVerticalSeekBar;
import com.briritor.app.x8s.widget.VerticalRulerView;

public abstract class GimbalRulerBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final IndicatorVerticalSeekBar progressView;
    public final GimbalRulerView gimbalView;
    public final ImageButton upButton;
    public final ImageButton downButton;
    public final ConstraintLayout container;
    public final FrameLayout frame;
    public final VerticalRulerView rulerView;

    /**
     * upButton and downButton share a type, so passing them swapped still compiles.
     */
    protected GimbalRulerBinding(Object bindingComponent, View root, int localFieldCount,IndicatorVerticalSeekBar progressView, GimbalRulerView gimbalView, ImageButton upButton, ImageButton downButton, ConstraintLayout container, FrameLayout frame, VerticalRulerView rulerView) {
        super(bindingComponent, root, localFieldCount);
        this.progressView = progressView;
        this.gimbalView = gimbalView;
        this.upButton = upButton;
        this.downButton = downButton;
        this.container = container;
        this.frame = frame;
        this.rulerView = rulerView;
    }
}
