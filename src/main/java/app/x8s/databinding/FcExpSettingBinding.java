package app.x8s.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8CustomChartView;
import com.briritor.app.x8s.widget.X8FixedEditText;

/**
 * Holds the views of the exp setting layout: three chart views, three fixed edit texts, three
 * linear layouts, a back button, an icon and two labels.
 */
public abstract class FcExpSettingBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageButton backButton;
    public final X8CustomChartView chart1;
    public final X8CustomChartView chart2;
    public final X8CustomChartView chart3;
    public final X8FixedEditText editText1;
    public final X8FixedEditText editText2;
    public final X8FixedEditText editText3;
    public final ConstraintLayout constraintLayout;
    public final ImageView icon;
    public final LinearLayout linear1;
    public final LinearLayout linear2;
    public final LinearLayout linear3;
    public final TextView text1;
    public final TextView text2;

    /**
     * The numbered fields keep the order they are passed in. A subclass that swaps chart1 and
     * chart3, or two edit texts, still compiles.
     */
    protected FcExpSettingBinding(Object bindingComponent, View root, int localFieldCount,ImageButton backButton, X8CustomChartView chart1, X8CustomChartView chart2, X8CustomChartView chart3, X8FixedEditText editText1, X8FixedEditText editText2, X8FixedEditText editText3, ConstraintLayout constraintLayout, ImageView icon, LinearLayout linear1, LinearLayout linear2, LinearLayout linear3, TextView text1, TextView text2) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.chart1 = chart1;
        this.chart2 = chart2;
        this.chart3 = chart3;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.constraintLayout = constraintLayout;
        this.icon = icon;
        this.linear1 = linear1;
        this.linear2 = linear2;
        this.linear3 = linear3;
        this.text1 = text1;
        this.text2 = text2;
    }

    /**
     * Inflates with DataBindingUtil's default component.
     */
    public static FcExpSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts whatever inflateInternal returns for x8m_main_fc_exp_setting. A binding of another
     * type for that layout throws ClassCastException.
     */
    @Deprecated
    public static FcExpSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FcExpSettingBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.x8m_main_fc_exp_setting, root, attachToRoot, bindingComponent);
    }
}
