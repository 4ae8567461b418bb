/*
 * Holds direct references to the views of a large composite screen: many FrameLayout containers,
 * three edit texts, six value labels, a switch and two nested bindings for included layouts. A
 * concrete subclass locates these views and passes them to the protected constructor, which copies
 * each one into a final field. The class has no logic of its own, so all behaviour comes from the
 * subclass and from the code that reads these fields.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public abstract class DetailSettingBinding extends ViewDataBinding {
    public final X8AiTipWithCloseView tipView;
    public final FrameLayout midaRoContainer;
    public final TextView firstLabel;
    public final FrameLayout secondFrame;
    public final EditText firstEditText;
    public final FrameLayout flightSetContainer;
    public final FrameLayout mainContainer;
    public final EditText secondEditText;
    public final LinearLayout firstRow;
    public final ImageView rowIcon;
    public final FrameLayout mapPanoContainer;
    /**
     * Is the binding object for an included layout rather than a plain view, so its own fields
     * reach the views inside that row.
     */
    public final VideoCardBindingBase includedRow;
    public final FrameLayout sixthFrame;
    public final EditText thirdEditText;
    public final LinearLayout secondRow;
    public final TextView valueLabelOne;
    public final TextView valueLabelTwo;
    public final TextView valueLabelThree;
    public final TextView valueLabelFour;
    public final TextView valueLabelFive;
    public final TextView valueLabelSix;
    public final FrameLayout rockerContainer;
    public final Switch toggleSwitch;
    public final FrameLayout aiFlightContainer;
    public final FrameLayout cameraControlsContainer;
    public final FrameLayout rightContainer;
    public final FrameLayout rulerContainer;
    public final FrameLayout topBarContainer;
    /**
     * Is also a nested binding for an included layout, so code reaches the views inside the footer
     * through this binding's fields.
     */
    public final StrokeTextBinding includedFooter;
    /**
     * Takes twenty-nine views and bindings after the three ViewDataBinding arguments. The
     * assignment order matches the parameter order exactly, so a subclass that passes the views in
     * a different order puts them in the wrong fields without any error, as long as the types
     * still match.
     */
    protected DetailSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , X8AiTipWithCloseView tipView
        , FrameLayout midaRoContainer
        , TextView firstLabel
        , FrameLayout secondFrame
        , EditText firstEditText
        , FrameLayout flightSetContainer
        , FrameLayout mainContainer
        , EditText secondEditText
        , LinearLayout firstRow
        , ImageView rowIcon
        , FrameLayout mapPanoContainer
        , VideoCardBindingBase includedRow
        , FrameLayout sixthFrame
        , EditText thirdEditText
        , LinearLayout secondRow
        , TextView valueLabelOne
        , TextView valueLabelTwo
        , TextView valueLabelThree
        , TextView valueLabelFour
        , TextView valueLabelFive
        , TextView valueLabelSix
        , FrameLayout rockerContainer
        , Switch toggleSwitch
        , FrameLayout aiFlightContainer
        , FrameLayout cameraControlsContainer
        , FrameLayout rightContainer
        , FrameLayout rulerContainer
        , FrameLayout topBarContainer
        , StrokeTextBinding includedFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipView = tipView;
        this.midaRoContainer = midaRoContainer;
        this.firstLabel = firstLabel;
        this.secondFrame = secondFrame;
        this.firstEditText = firstEditText;
        this.flightSetContainer = flightSetContainer;
        this.mainContainer = mainContainer;
        this.secondEditText = secondEditText;
        this.firstRow = firstRow;
        this.rowIcon = rowIcon;
        this.mapPanoContainer = mapPanoContainer;
        this.includedRow = includedRow;
        this.sixthFrame = sixthFrame;
        this.thirdEditText = thirdEditText;
        this.secondRow = secondRow;
        this.valueLabelOne = valueLabelOne;
        this.valueLabelTwo = valueLabelTwo;
        this.valueLabelThree = valueLabelThree;
        this.valueLabelFour = valueLabelFour;
        this.valueLabelFive = valueLabelFive;
        this.valueLabelSix = valueLabelSix;
        this.rockerContainer = rockerContainer;
        this.toggleSwitch = toggleSwitch;
        this.aiFlightContainer = aiFlightContainer;
        this.cameraControlsContainer = cameraControlsContainer;
        this.rightContainer = rightContainer;
        this.rulerContainer = rulerContainer;
        this.topBarContainer = topBarContainer;
        this.includedFooter = includedFooter;
    }
}
