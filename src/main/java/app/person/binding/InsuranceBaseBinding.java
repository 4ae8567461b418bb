/*
 * Keeps the sixteen views of the insurance query layout in public final fields, assigned once by
 * the constructor. A subclass gathers the views and passes them in the parameter order.
 */
package app.person.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.briritor.libperson.widget.TitleView;

public abstract class InsuranceBaseBinding extends ViewDataBinding {
    public final TextView insuranceTitle;
    public final TextView insuranceHint;
    public final TextView tvHistoryCode;
    public final RelativeLayout historyLayout;
    public final TextView queryButtonText;
    public final ImageButton ivClearCode;
    public final EditText etInsuranceCode;
    public final TextView tvError;
    public final RelativeLayout queryContainer;
    public final LinearLayout errorLayout;
    public final ImageButton historyDeleteButton;
    public final ImageView historyIcon;
    public final ImageButton btnQuery;
    public final RelativeLayout rootLayout;
    public final TitleView titleView;
    public final View dividerView;

    /**
     * Each argument is stored by position. Five TextViews, three RelativeLayouts and three
     * ImageButtons make same-type swaps possible without a compile error: exchanging textView and
     * textView2 would swap insuranceTitle and insuranceHint. rootLayout is the third
     * RelativeLayout, so it must be given the inflated root when the subclass expects to clear its
     * tag through this field.
     */
    protected InsuranceBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, RelativeLayout relativeLayout, TextView textView4, ImageButton imageButton, EditText editText, TextView textView5, RelativeLayout relativeLayout2, LinearLayout linearLayout, ImageButton imageButton2, ImageView imageView, ImageButton imageButton3, RelativeLayout relativeLayout3, TitleView titleView, View view2) {
        super(obj, view, i);
        this.insuranceTitle = textView;
        this.insuranceHint = textView2;
        this.tvHistoryCode = textView3;
        this.historyLayout = relativeLayout;
        this.queryButtonText = textView4;
        this.ivClearCode = imageButton;
        this.etInsuranceCode = editText;
        this.tvError = textView5;
        this.queryContainer = relativeLayout2;
        this.errorLayout = linearLayout;
        this.historyDeleteButton = imageButton2;
        this.historyIcon = imageView;
        this.btnQuery = imageButton3;
        this.rootLayout = relativeLayout3;
        this.titleView = titleView;
        this.dividerView = view2;
    }
}
