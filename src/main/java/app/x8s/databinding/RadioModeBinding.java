/*
 * Abstract data-binding holder for two divider views, six radio buttons, a RadioGroup and a
 * FrameLayout container. The constructor forwards obj, view and i to ViewDataBinding and stores
 * each view once in a public final field, so callers read the views directly for the binding's
 * lifetime.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class RadioModeBinding extends ViewDataBinding {

    /**
     * vLine becomes topDivider and view_line2 bottomDivider, in argument order. The
     * six radio buttons map to radioOne through radioSix in argument order.
     */
    protected RadioModeBinding(Object obj, View view, int i,
             View vLine,View view_line2, RadioButton rioBtnLow, RadioButton radioBtnMid, RadioButton radioBtnHigh,
             RadioButton radioBtnScreen, RadioButton radioBtnZhui, RadioButton radioBtnTyrant,
                               RadioGroup radioGroup,FrameLayout flContainer) {
        super(obj, view, i);
        this.topDivider = vLine;
        this.bottomDivider = view_line2;
        this.radioOne = rioBtnLow;
        this.radioTwo = radioBtnMid;
        this.radioThree = radioBtnHigh;
        this.radioFour = radioBtnScreen;
        this.radioFive = radioBtnZhui;
        this.radioSix = radioBtnTyrant;
        // radioGroup keeps its parameter name, while the other nine fields take new names.
        this.radioGroup = radioGroup;
        // flContainer is stored as containerLayout, the only FrameLayout field.
        this.containerLayout = flContainer;
    }

    public final View topDivider;
    public final View bottomDivider;

    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final RadioButton radioThree;
    public final RadioButton radioFour;
    public final RadioButton radioFive;
    public final RadioButton radioSix;

    public final RadioGroup radioGroup;
    public final FrameLayout containerLayout;
}
