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

/**
 * Abstract base that holds the detail-setting views and two included layouts. All fields are final
 * and set once here.
 */
public abstract class DetailSettingBinding extends ViewDataBinding {
    public final X8AiTipWithCloseView tipView;
    public final FrameLayout firstFrame;
    public final TextView firstLabel;
    public final FrameLayout secondFrame;
    public final EditText firstEditText;
    public final FrameLayout thirdFrame;
    public final FrameLayout fourthFrame;
    public final EditText secondEditText;
    public final LinearLayout firstRow;
    public final ImageView rowIcon;
    public final FrameLayout fifthFrame;
    /**
     * This is a binding object rather than a view. Its own views are reached through it, and
     * includedFooter works the same way.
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
    public final FrameLayout seventhFrame;
    public final Switch toggleSwitch;
    public final FrameLayout eighthFrame;
    public final FrameLayout ninthFrame;
    public final FrameLayout tenthFrame;
    public final FrameLayout eleventhFrame;
    public final FrameLayout twelfthFrame;
    public final StrokeTextBinding includedFooter;
    /**
     * The constructor takes 29 positional parameters. Many share a type, such as FrameLayout,
     * TextView or EditText. A swapped argument compiles but attaches the wrong view, so callers
     * must match this exact order.
     */
    protected DetailSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , X8AiTipWithCloseView tipView
        , FrameLayout firstFrame
        , TextView firstLabel
        , FrameLayout secondFrame
        , EditText firstEditText
        , FrameLayout thirdFrame
        , FrameLayout fourthFrame
        , EditText secondEditText
        , LinearLayout firstRow
        , ImageView rowIcon
        , FrameLayout fifthFrame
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
        , FrameLayout seventhFrame
        , Switch toggleSwitch
        , FrameLayout eighthFrame
        , FrameLayout ninthFrame
        , FrameLayout tenthFrame
        , FrameLayout eleventhFrame
        , FrameLayout twelfthFrame
        , StrokeTextBinding includedFooter) {
        // The parent is constructed first, and then each field is copied unchanged from its
        // parameter.
        super(_bindingComponent, _root, _localFieldCount);
        this.tipView = tipView;
        this.firstFrame = firstFrame;
        this.firstLabel = firstLabel;
        this.secondFrame = secondFrame;
        this.firstEditText = firstEditText;
        this.thirdFrame = thirdFrame;
        this.fourthFrame = fourthFrame;
        this.secondEditText = secondEditText;
        this.firstRow = firstRow;
        this.rowIcon = rowIcon;
        this.fifthFrame = fifthFrame;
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
        this.seventhFrame = seventhFrame;
        this.toggleSwitch = toggleSwitch;
        this.eighthFrame = eighthFrame;
        this.ninthFrame = ninthFrame;
        this.tenthFrame = tenthFrame;
        this.eleventhFrame = eleventhFrame;
        this.twelfthFrame = twelfthFrame;
        this.includedFooter = includedFooter;
    }
}
