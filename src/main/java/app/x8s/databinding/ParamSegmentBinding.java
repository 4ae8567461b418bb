/*
 * Base type for a binding over a layout with a confirm button, two check boxes, a
 * ConstraintLayout, a title, a RelativeLayout row, a ParamValueView, a SegmentView, a text label
 * and a divider view. It holds these ten views in public final fields set by the constructor and
 * has no inflate method, so instances come only from a subclass constructor.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.ui.view.ParamValueView;
import com.briritor.app.x8s.ui.view.SegmentView;

public abstract class ParamSegmentBinding extends ViewDataBinding {


    public final Button confirmButton;
    public final CheckBox checkBoxFirst;
    public final CheckBox checkBoxSecond;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final RelativeLayout rowLayout;
    public final ParamValueView paramValueView;
    public final SegmentView segmentView;
    public final TextView textLabel;
    /**
     * dividerView is typed plain View, so only View methods are available through it.
     */
    public final View dividerView;
    /**
     * Each argument is stored as given. The first three go to ViewDataBinding, where
     * localFieldCount sizes its tracking of observable local fields.
     */
    protected ParamSegmentBinding(Object bindingComponent, View root, int localFieldCount, Button confirmButton, CheckBox checkBoxFirst, CheckBox checkBoxSecond, ConstraintLayout rootLayout, TextView titleView, RelativeLayout rowLayout, ParamValueView paramValueView, SegmentView segmentView, TextView textLabel, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.rowLayout = rowLayout;
        this.paramValueView = paramValueView;
        this.segmentView = segmentView;
        this.textLabel = textLabel;
        this.dividerView = dividerView;
    }

}
