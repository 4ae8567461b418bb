/*
 * Holds the views of the flight setting layout: two checkboxes, a flight time label and container,
 * a confirm button, the title area, a height parameter view, a scroll view, value, unit and hint
 * texts, and a divider. The constructor stores each view as given for a subclass that has found
 * them in the inflated tree.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.ui.view.ParamValueView;

public abstract class FlightSettingBinding extends ViewDataBinding {
    public final CheckBox autoReturnCheckBox;
    public final CheckBox countDownCheckBox;
    public final TextView flightTimeLabel;
    public final RelativeLayout flightTimeContainer;
    public final Button confirmButton;
    public final ConstraintLayout titleLayout;
    public final TextView titleText;
    public final ParamValueView heightParamView;
    public final ScrollView scrollView;
    public final TextView valueText;
    public final TextView unitText;
    public final TextView hintText;
    public final View dividerView;
    /**
     * Passes the first three arguments to ViewDataBinding and then stores the thirteen views in
     * parameter order. Because dividerView is typed only as View, any view passed here is
     * accepted.
     */
    protected FlightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox autoReturnCheckBox
        , CheckBox countDownCheckBox
        , TextView flightTimeLabel
        , RelativeLayout flightTimeContainer
        , Button confirmButton
        , ConstraintLayout titleLayout
        , TextView titleText
        , ParamValueView heightParamView
        , ScrollView scrollView
        , TextView valueText
        , TextView unitText
        , TextView hintText
        , View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoReturnCheckBox = autoReturnCheckBox;
        this.countDownCheckBox = countDownCheckBox;
        this.flightTimeLabel = flightTimeLabel;
        this.flightTimeContainer = flightTimeContainer;
        this.confirmButton = confirmButton;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.heightParamView = heightParamView;
        this.scrollView = scrollView;
        this.valueText = valueText;
        this.unitText = unitText;
        this.hintText = hintText;
        this.dividerView = dividerView;
    }
}
