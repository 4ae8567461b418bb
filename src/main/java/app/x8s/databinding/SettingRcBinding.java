/*
 * Holds the view handles of one settings layout as final fields and offers static inflate methods
 * for it. A concrete subclass is created through ViewDataBinding.inflateInternal with this layout
 * id. That subclass calls the protected constructor once, with views cast from its mapped bindings
 * array, and after that the fields never change. Callers read the fields directly. No data is
 * observed and no rebind is scheduled here.
 */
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
 * three segment views, a row of label1 texts and a Guideline.
 */
public abstract class SettingRcBinding extends ViewDataBinding {

    /**
     * The arguments are positional. The label1 names are ordered as text, so label10, label11 and
     * label12 come right after label1 and before label2. A subclass passing them in numeric order
     * would bind each text to the wrong field.
     */
    protected SettingRcBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,RelativeLayout leftLayout
        ,RelativeLayout rightPanel
        ,ImageView leftIcon
        ,ImageView rightIcon
        ,TextView tvTitle
        ,X8mSegmentView segmentOne
        ,X8mSegmentView segmentTwo
        ,X8mSegmentView segmentThree
        ,TextView label1
        ,TextView label10
        ,TextView label11
        ,TextView label12
        ,TextView label2
        ,TextView label3
        ,TextView label4
        ,TextView label5
        ,TextView label6
        ,TextView label7
        ,TextView label8
        ,TextView label9
        ,Guideline settingRcGuideline
        ) {
        // The base class is set up with the root and counts before the twenty-one fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightPanel = rightPanel;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.tvTitle = tvTitle;
        this.segmentOne = segmentOne;
        this.segmentTwo = segmentTwo;
        this.segmentThree = segmentThree;
        this.label1 = label1;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.settingRcGuideline = settingRcGuideline;
    }
    /**
     * leftLayout and rightPanel are both RelativeLayout, taken from the first two view arguments.
     */
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightPanel;
    /**
     * leftIcon and rightIcon share the ImageView type, so a swap between them would go unnoticed
     * by the compiler.
     */
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView tvTitle;
    /**
     * The three X8mSegmentView fields share a type, so an out-of-order subclass call would compile
     * and bind the wrong control.
     */
    public final X8mSegmentView segmentOne;
    public final X8mSegmentView segmentTwo;
    public final X8mSegmentView segmentThree;
    /**
     * Twelve TextView label fields plus tvTitle. All share a type, so only the argument position
     * tells them apart.
     */
    public final TextView label1;
    public final TextView label10;
    public final TextView label11;
    public final TextView label12;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView label9;
    /**
     * A ConstraintLayout Guideline positions other views and draws nothing. It is exposed like the
     * other handles.
     */
    public final Guideline settingRcGuideline;
    public static SettingRcBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component. With attachToRoot false, root only
        // lends layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated. The Object component is passed through unchanged.
     */
    @Deprecated
    public static SettingRcBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // inflateInternal is generic, so this return type depends on the layout id producing a
        // SettingRcBinding subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_setting_rc_fragment, root, attachToRoot, component);
    }
}
