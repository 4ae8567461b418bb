/*
 * Provides ten final view handles for one layout and static inflate methods that give its layout
 * id to ViewDataBinding.inflateInternal. The handles include two ImageButtons, a ShootImageButton,
 * three ImageViews, two layouts and two StrokeTextViews. A concrete subclass, built over the
 * inflated tree, calls the protected constructor with the views in parameter order. The fields
 * stay fixed for the life of the binding.
 */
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
 * Abstract, so instances exist only as the concrete subclass built during inflation.
 */
public abstract class MainRightBinding extends ViewDataBinding {

    /**
     * The arguments are positional and match MainRightBindingImpl. For example, cameraModeButton is
     * bindings[5] and picsTimeText, the last argument, is bindings[3].
     */
    protected MainRightBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageButton cameraModeButton
        ,ImageButton mediaLibButton
        ,ShootImageButton shootButton
        ,ImageView midaroImage
        ,ImageView droneModeImage
        ,ConstraintLayout layoutMenu
        ,LinearLayout layoutTime
        ,ImageView cameraParamAutoView
        ,StrokeTextView contractionTimeText
        ,StrokeTextView picsTimeText
        ) {
        // The base class is set up with the root before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraModeButton = cameraModeButton;
        this.mediaLibButton = mediaLibButton;
        this.shootButton = shootButton;
        this.midaroImage = midaroImage;
        this.droneModeImage = droneModeImage;
        this.layoutMenu = layoutMenu;
        this.layoutTime = layoutTime;
        this.cameraParamAutoView = cameraParamAutoView;
        this.contractionTimeText = contractionTimeText;
        this.picsTimeText = picsTimeText;
    }
    public final ImageButton cameraModeButton;
    public final ImageButton mediaLibButton;
    /**
     * Typed ShootImageButton, so the view at slot 6 must be that class or a subclass, or the cast
     * in the subclass throws ClassCastException.
     */
    public final ShootImageButton shootButton;
    public final ImageView midaroImage;
    public final ImageView droneModeImage;
    /**
     * layoutMenu and layoutTime are the first two mapped ids, slots 1 and 2.
     */
    public final ConstraintLayout layoutMenu;
    public final LinearLayout layoutTime;
    public final ImageView cameraParamAutoView;
    /**
     * Both StrokeTextView fields come in reverse slot order: contractionTimeText from 4, then
     * picsTimeText from 3.
     */
    public final StrokeTextView contractionTimeText;
    public final StrokeTextView picsTimeText;
    public static MainRightBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component. With attachToRoot false, the root
        // view is not added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated. The Object component is passed on unchanged.
     */
    @Deprecated
    public static MainRightBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // inflateInternal is generic, so this return type depends on the layout id producing a
        // MainRightBinding subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_right_fragment, root, attachToRoot, component);
    }
}
