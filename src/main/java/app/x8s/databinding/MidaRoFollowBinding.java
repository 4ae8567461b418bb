/*
 * Base type for a binding over a follow screen layout. The layout has a tip view with close
 * control, an image, a ConstraintLayout, linear, relative and frame layouts, two radio buttons, a
 * radio group, a speed ball view and seven text views. The constructor stores each of the
 * seventeen views in a public final field, so callers reach them directly from the binding.
 * Instances come from the static inflate methods: the three-argument form supplies
 * DataBindingUtil's default component and delegates to the four-argument form. That form inflates
 * the follow execute layout resource through ViewDataBinding.inflateInternal and casts the result
 * to this type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.SpeedBallView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public abstract class MidaRoFollowBinding extends ViewDataBinding {

    public final X8AiTipWithCloseView aiTipView;
    public final ImageView imageView;
    public final ConstraintLayout constraintRoot;
    public final LinearLayout followControlLayout;
    public final RelativeLayout titleLayout;
    public final FrameLayout bottomLayout;
    /**
     * surroundModeButton and trackModeButton are stored apart from followModeGroup. Callers reach
     * each button through its own field rather than through the group.
     */
    public final RadioButton surroundModeButton;
    public final RadioButton trackModeButton;
    public final RadioGroup followModeGroup;
    /**
     * surroundSpeedBar is typed SpeedBallView, so its own methods are reachable without a cast.
     */
    public final SpeedBallView surroundSpeedBar;
    public final TextView labelOne;
    /**
     * trackStartButton, surroundStartButton, boxSelectView, lockStateView and pauseButton are
     * typed TextView, not Button. Only TextView methods are available through them without a cast.
     */
    public final TextView trackStartButton;
    public final TextView surroundStartButton;
    public final TextView boxSelectView;
    public final TextView lockStateView;
    public final TextView pauseButton;
    public final TextView labelSeven;
    /**
     * Arguments are stored in declaration order. bindingComponent, root and localFieldCount go to
     * ViewDataBinding first, as Java requires the super call before any field assignment.
     */
    protected MidaRoFollowBinding(Object bindingComponent, View root, int localFieldCount, X8AiTipWithCloseView aiTipView, ImageView imageView, ConstraintLayout constraintRoot, LinearLayout followControlLayout, RelativeLayout titleLayout, FrameLayout bottomLayout, RadioButton surroundModeButton, RadioButton trackModeButton, RadioGroup followModeGroup, SpeedBallView surroundSpeedBar, TextView labelOne, TextView trackStartButton, TextView surroundStartButton, TextView boxSelectView, TextView lockStateView, TextView pauseButton, TextView labelSeven) {
        super(bindingComponent, root, localFieldCount);
        this.aiTipView = aiTipView;
        this.imageView = imageView;
        this.constraintRoot = constraintRoot;
        this.followControlLayout = followControlLayout;
        this.titleLayout = titleLayout;
        this.bottomLayout = bottomLayout;
        this.surroundModeButton = surroundModeButton;
        this.trackModeButton = trackModeButton;
        this.followModeGroup = followModeGroup;
        this.surroundSpeedBar = surroundSpeedBar;
        this.labelOne = labelOne;
        this.trackStartButton = trackStartButton;
        this.surroundStartButton = surroundStartButton;
        this.boxSelectView = boxSelectView;
        this.lockStateView = lockStateView;
        this.pauseButton = pauseButton;
        this.labelSeven = labelSeven;
    }
    @NonNull
    public static MidaRoFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return MidaRoFollowBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MidaRoFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // component is typed Object and passed on unchanged. The layout must map to a subclass of
        // this type, or the cast of the result fails.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_midaro_follow3_exceute_fragment, parent, attachToParent, component);
    }
}
