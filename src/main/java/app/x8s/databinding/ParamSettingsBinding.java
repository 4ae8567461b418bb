package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briritor.app.x8s.ui.view.ParamValueView;
import com.briritor.app.x8s.ui.view.SegmentView;
import com.briritor.app.x8s.ui.view.X8mSegmentView;

/**
 * Holds 27 view references. segmentView is a SegmentView, while segmentOne to segmentThree are
 * X8mSegmentView, so the two kinds are not interchangeable.
 */
public abstract class ParamSettingsBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final Button button;
    public final ParamValueView paramView1;
    public final ScrollView scrollView1;
    public final TextView titleText;
    public final RelativeLayout layout1;
    public final LinearLayout linearLayout;
    public final ParamValueView paramView2;
    public final RelativeLayout layout2;
    public final ParamValueView paramView3;
    public final ScrollView scrollView2;
    public final X8mSegmentView segmentOne;
    public final X8mSegmentView segmentTwo;
    public final X8mSegmentView segmentThree;
    public final SegmentView segmentView;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final RelativeLayout layout3;
    public final ParamValueView paramView4;
    public final RelativeLayout layout4;
    public final RelativeLayout layout5;
    public final ParamValueView paramView5;
    public final RelativeLayout layout6;

    /**
     * The numbered parameters are interleaved (layout1, linearLayout, paramView2, layout2 and so
     * on), so a number does not give a position. Match each argument by name and type. Five param
     * views and six relative layouts share types, so a swap among them compiles silently.
     */
    protected ParamSettingsBinding(Object bindingComponent, View root, int localFieldCount,Button button, ParamValueView paramView1, ScrollView scrollView1, TextView titleText, RelativeLayout layout1, LinearLayout linearLayout, ParamValueView paramView2, RelativeLayout layout2, ParamValueView paramView3, ScrollView scrollView2, X8mSegmentView segmentOne, X8mSegmentView segmentTwo, X8mSegmentView segmentThree, SegmentView segmentView, ImageView icon1, ImageView icon2, ImageView icon3, TextView text1, TextView text2, TextView text3, TextView text4, RelativeLayout layout3, ParamValueView paramView4, RelativeLayout layout4, RelativeLayout layout5, ParamValueView paramView5, RelativeLayout layout6) {
        // localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.paramView1 = paramView1;
        this.scrollView1 = scrollView1;
        this.titleText = titleText;
        this.layout1 = layout1;
        this.linearLayout = linearLayout;
        this.paramView2 = paramView2;
        this.layout2 = layout2;
        this.paramView3 = paramView3;
        this.scrollView2 = scrollView2;
        this.segmentOne = segmentOne;
        this.segmentTwo = segmentTwo;
        this.segmentThree = segmentThree;
        this.segmentView = segmentView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.layout3 = layout3;
        this.paramView4 = paramView4;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.paramView5 = paramView5;
        this.layout6 = layout6;
    }

}
