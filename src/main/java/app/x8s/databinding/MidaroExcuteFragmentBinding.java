/*
 * Holds seven views as public final fields and offers static inflate factories. The factories let
 * data binding build the binding class for the x8m_midaro_excute_fragment resource id and return
 * it cast to this type.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;

/**
 * DataBinding holder for the x8m_midaro_excute_fragment layout.
 */
public abstract class MidaroExcuteFragmentBinding extends ViewDataBinding {

    /**
     * Stores the arguments in order and renames four of them: fragmentContainer to
     * excuteFragmentContainer, imgFlagSmall to imgAiFlagSmall, imgBack to imgMidaroBack and tvTip
     * to tvAiP2pTip.
     */
    protected MidaroExcuteFragmentBinding(Object obj, View view, int i,
            Button btnPause, Button btnResume, FrameLayout fragmentContainer,
            TwoStateImageView imgFlagSmall, TwoStateImageView imgBack,
            RelativeLayout rlFlagSmall, TextView tvTip) {
        super(obj, view, i);
        this.btnPause = btnPause;
        this.btnResume = btnResume;
        this.excuteFragmentContainer = fragmentContainer;
        this.imgAiFlagSmall = imgFlagSmall;
        this.imgMidaroBack = imgBack;
        this.rlFlagSmall = rlFlagSmall;
        this.tvAiP2pTip = tvTip;
    }

    public final Button btnPause;
    public final Button btnResume;
    public final FrameLayout excuteFragmentContainer;
    public final TwoStateImageView imgAiFlagSmall;
    public final TwoStateImageView imgMidaroBack;
    public final RelativeLayout rlFlagSmall;
    public final TextView tvAiP2pTip;

    /**
     * Convenience overload that uses the library's default DataBindingComponent; z is passed on as
     * inflateInternal's attachToParent.
     */
    public static MidaroExcuteFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MidaroExcuteFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z,
            Object obj) {
        // inflateInternal inflates the layout and builds the binding data binding maps to it. The
        // cast throws ClassCastException if that binding is not a subclass of this type.
        return (MidaroExcuteFragmentBinding) ViewDataBinding
                .inflateInternal(layoutInflater, R.layout.x8m_midaro_excute_fragment, viewGroup, z, obj);
    }
}
