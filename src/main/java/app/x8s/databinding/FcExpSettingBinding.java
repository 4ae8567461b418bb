/*
 * Abstract data binding class for layout x8m_main_fc_exp_setting that holds final references to
 * its views and offers static inflate methods returning a concrete binding for that layout. The
 * three-argument inflate passes the default binding component to the four-argument form. That form
 * calls ViewDataBinding.inflateInternal and casts the result. A concrete subclass locates the
 * views and passes them up through the protected constructor, which only stores them.
 */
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
 * linear layouts, a back button, an btnReturn and two labels.
 */
public abstract class FcExpSettingBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageButton btnReset;
    /**
     * The chart views and edit texts come in go-back, left-right and up-down sets. Nothing in this
     * class ties a chart to its edit text, so the pairing rests only on the field names.
     */
    public final X8CustomChartView cvToGoBack;
    public final X8CustomChartView cvToLeftRight;
    public final X8CustomChartView cvToUpDown;
    public final X8FixedEditText edtToGoBack;
    public final X8FixedEditText edtToLeftRight;
    public final X8FixedEditText edtToUpDown;
    public final ConstraintLayout layoutContent;
    public final ImageView btnReturn;
    public final LinearLayout linear1;
    public final LinearLayout linear2;
    public final LinearLayout linear3;
    public final TextView text1;
    public final TextView tvTitle;

    /**
     * The numbered fields keep the order they are passed in. A subclass that swaps cvToGoBack and
     * cvToUpDown, or two edit texts, still compiles.
     */
    protected FcExpSettingBinding(Object bindingComponent, View root, int localFieldCount,ImageButton btnReset, X8CustomChartView cvToGoBack, X8CustomChartView cvToLeftRight, X8CustomChartView cvToUpDown, X8FixedEditText edtToGoBack, X8FixedEditText edtToLeftRight, X8FixedEditText edtToUpDown, ConstraintLayout layoutContent, ImageView btnReturn, LinearLayout linear1, LinearLayout linear2, LinearLayout linear3, TextView text1, TextView tvTitle) {
        // localFieldCount is handed to ViewDataBinding, which keeps one observer slot for each
        // observable local field of the concrete binding.
        super(bindingComponent, root, localFieldCount);
        this.btnReset = btnReset;
        this.cvToGoBack = cvToGoBack;
        this.cvToLeftRight = cvToLeftRight;
        this.cvToUpDown = cvToUpDown;
        this.edtToGoBack = edtToGoBack;
        this.edtToLeftRight = edtToLeftRight;
        this.edtToUpDown = edtToUpDown;
        this.layoutContent = layoutContent;
        this.btnReturn = btnReturn;
        this.linear1 = linear1;
        this.linear2 = linear2;
        this.linear3 = linear3;
        this.text1 = text1;
        this.tvTitle = tvTitle;
    }

    /**
     * The component comes from DataBindingUtil.setDefaultComponent and is null when none was set.
     * As with LayoutInflater, root may be null when attachToRoot is false.
     */
    public static FcExpSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FcExpSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout resource maps to a subclass of this type; otherwise it
        // throws ClassCastException. With attachToRoot true, the inflated view is added to root.
        return (FcExpSettingBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.x8m_main_fc_exp_setting, root, attachToRoot, bindingComponent);
    }
}
