package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.X8mSegmentView;

/**
 * Handles for layout x8m_setting_rc_fragment. These are two side panels with images, a title,
 * three segment views, a row of rc_L texts and a Guideline.
 */
public abstract class SettingRcBinding extends ViewDataBinding {

    /**
     * The arguments are positional. The rc_L names are ordered as text, so rc_L10, rc_L11 and
     * rc_L12 come right after rc_L and before rc_L2. A subclass passing them in numeric order
     * would bind each text to the wrong field.
     */
    protected SettingRcBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,RelativeLayout leftLayout
        ,RelativeLayout rightLayout
        ,ImageView leftImage
        ,ImageView rightImage
        ,TextView tvTitle
        ,X8mSegmentView xsvModeOne
        ,X8mSegmentView xsvModeTwo
        ,X8mSegmentView xsvModeThree
        ,TextView rc_L
        ,TextView rc_L10
        ,TextView rc_L11
        ,TextView rc_L12
        ,TextView rc_L2
        ,TextView rc_L3
        ,TextView rc_L4
        ,TextView rc_L5
        ,TextView rc_L6
        ,TextView rc_L7
        ,TextView rc_L8
        ,TextView rc_L9
        ,Guideline settingRcGuideline
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.tvTitle = tvTitle;
        this.xsvModeOne = xsvModeOne;
        this.xsvModeTwo = xsvModeTwo;
        this.xsvModeThree = xsvModeThree;
        this.rc_L = rc_L;
        this.rc_L10 = rc_L10;
        this.rc_L11 = rc_L11;
        this.rc_L12 = rc_L12;
        this.rc_L2 = rc_L2;
        this.rc_L3 = rc_L3;
        this.rc_L4 = rc_L4;
        this.rc_L5 = rc_L5;
        this.rc_L6 = rc_L6;
        this.rc_L7 = rc_L7;
        this.rc_L8 = rc_L8;
        this.rc_L9 = rc_L9;
        this.settingRcGuideline = settingRcGuideline;
    }
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView tvTitle;
    public final X8mSegmentView xsvModeOne;
    public final X8mSegmentView xsvModeTwo;
    public final X8mSegmentView xsvModeThree;
    public final TextView rc_L;
    public final TextView rc_L10;
    public final TextView rc_L11;
    public final TextView rc_L12;
    public final TextView rc_L2;
    public final TextView rc_L3;
    public final TextView rc_L4;
    public final TextView rc_L5;
    public final TextView rc_L6;
    public final TextView rc_L7;
    public final TextView rc_L8;
    public final TextView rc_L9;
    /**
     * A ConstraintLayout Guideline takes part in layout only and draws nothing.
     */
    public final Guideline settingRcGuideline;
    public static SettingRcBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingRcBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // Inflates by layout id with an explicit component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_setting_rc_fragment, root, attachToRoot, component);
    }
}
