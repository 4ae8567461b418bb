package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ShootImageButton;
import com.briritor.app.x8s.widget.StrokeTextView;

/**
 * Handles for layout x8m_main_right_fragment. The root FrameLayout has no field here; only the
 * Impl keeps it.
 */
public abstract class MainRightBinding extends ViewDataBinding {

    /**
     * The arguments are positional and match MainRightBindingImpl. For example, ibCameraMode is
     * bindings[5] and tvPicsTime, the last argument, is bindings[3].
     */
    protected MainRightBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageButton ibCameraMode
        ,ImageButton ibMediaLib
        ,ShootImageButton ibShoot
        ,ImageView ivMidaro
        ,ImageView ivDroneMode
        ,ConstraintLayout layoutMenu
        ,LinearLayout layoutTime
        ,ImageView tvCameraParamAuto
        ,StrokeTextView tvContractionTime
        ,StrokeTextView tvPicsTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibCameraMode = ibCameraMode;
        this.ibMediaLib = ibMediaLib;
        this.ibShoot = ibShoot;
        this.ivMidaro = ivMidaro;
        this.ivDroneMode = ivDroneMode;
        this.layoutMenu = layoutMenu;
        this.layoutTime = layoutTime;
        this.tvCameraParamAuto = tvCameraParamAuto;
        this.tvContractionTime = tvContractionTime;
        this.tvPicsTime = tvPicsTime;
    }
    public final ImageButton ibCameraMode;
    public final ImageButton ibMediaLib;
    public final ShootImageButton ibShoot;
    public final ImageView ivMidaro;
    public final ImageView ivDroneMode;
    public final ConstraintLayout layoutMenu;
    public final LinearLayout layoutTime;
    /**
     * Declared as an ImageView, and the Impl casts bindings[10] to ImageView. The view with that
     * id must therefore be an ImageView.
     */
    public final ImageView tvCameraParamAuto;
    public final StrokeTextView tvContractionTime;
    public final StrokeTextView tvPicsTime;
    public static MainRightBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainRightBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // Inflates by layout id with an explicit component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_right_fragment, root, attachToRoot, component);
    }
}
