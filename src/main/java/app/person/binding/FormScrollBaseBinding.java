/*
 * Keeps twelve views of a scrolling form layout in public final fields, which the constructor
 * assigns once from views passed by a subclass.
 */
package app.person.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.briritor.libperson.widget.TitleView;

public abstract class FormScrollBaseBinding extends ViewDataBinding {
    public final Button btnBind;
    public final TextView tvInsuranceCode;
    public final TextView subtitleText;
    public final TextView footerText;
    public final ScrollView scrollView;
    public final TextView emailLabel;
    public final TextView phoneLabel;
    public final TextView tvCodeLabel;
    public final RelativeLayout containerOne;
    public final RelativeLayout containerTwo;
    public final TitleView titleView;
    public final View dividerView;

    /**
     * Fields are filled by position. There are six TextView arguments and two RelativeLayout
     * arguments, so passing two of the same type out of order still compiles and puts the wrong
     * view into a field. For example, swapping textView4 and textView5 would exchange emailLabel
     * and phoneLabel. obj, view and i go unchanged to ViewDataBinding.
     */
    protected FormScrollBaseBinding(Object obj, View view, int i, Button button, TextView textView, TextView textView2, TextView textView3, ScrollView scrollView, TextView textView4, TextView textView5, TextView textView6, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TitleView titleView, View view2) {
        super(obj, view, i);
        this.btnBind = button;
        this.tvInsuranceCode = textView;
        this.subtitleText = textView2;
        this.footerText = textView3;
        this.scrollView = scrollView;
        this.emailLabel = textView4;
        this.phoneLabel = textView5;
        this.tvCodeLabel = textView6;
        this.containerOne = relativeLayout;
        this.containerTwo = relativeLayout2;
        this.titleView = titleView;
        this.dividerView = view2;
    }
}
