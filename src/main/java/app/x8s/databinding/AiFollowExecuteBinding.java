/*
 * Gives typed, final handles for five views of the follow-execute layout, plus two static inflate
 * entry points. The shorter inflate fills in DataBindingUtil's default component and delegates to
 * the deprecated overload. That overload asks ViewDataBinding.inflateInternal to inflate the
 * layout id and build the concrete subclass. The subclass constructor then hands the located views
 * to the protected constructor here, and the fields stay fixed from then on.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiFollowModeItemView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8FollowSpeedContainerView;

/**
 * Typed handles to the views of layout x8m_midaro_follow_excute_fragment. Each field is set once,
 * in the constructor, from the view array that the Impl builds.
 */
public abstract class AiFollowExecuteBinding extends ViewDataBinding {

    /**
     * Reached only through super from a subclass constructor. The view arguments are positional,
     * so the caller must cast each slot to the type and place shown here.
     */
    protected AiFollowExecuteBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,X8AiTipWithCloseView tipView
        ,FrameLayout goContainer
        ,X8AiFollowModeItemView followModeItem
        ,ImageView goImage
        ,X8FollowSpeedContainerView speedContainer
        ) {
        // The base class stores the component, root and local field count before any field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.tipView = tipView;
        this.goContainer = goContainer;
        this.followModeItem = followModeItem;
        this.goImage = goImage;
        this.speedContainer = speedContainer;
    }
    public final X8AiTipWithCloseView tipView;
    public final FrameLayout goContainer;
    public final X8AiFollowModeItemView followModeItem;
    public final ImageView goImage;
    public final X8FollowSpeedContainerView speedContainer;
    /**
     * With attachToRoot false, root only lends layout params, and the returned binding's root view
     * is not added to it.
     */
    public static AiFollowExecuteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated. The component is typed Object and is passed through to inflateInternal
     * unchanged.
     */
    @Deprecated
    public static AiFollowExecuteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal is generic, so the return type here depends on this layout id producing
        // an AiFollowExecuteBinding subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_midaro_follow_excute_fragment, root, attachToRoot, component);
    }
}
