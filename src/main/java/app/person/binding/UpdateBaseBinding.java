/*
 * Keeps seventeen views of an update layout in public final fields, assigned once by the
 * constructor. A subclass supplies them in parameter order.
 */
package app.person.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.briritor.libperson.widget.TitleView;

public abstract class UpdateBaseBinding extends ViewDataBinding {
    public final TextView snLabel;
    public final TextView tvDroneSn;
    public final TextView tvInsuranceSn;
    public final TextView snError;
    public final TextView emailLabel;
    public final TextView tvEmail;
    public final RelativeLayout btnEditDroneSn;
    public final ImageView ivEditDroneSn;
    public final RelativeLayout btnEditEmail;
    public final ImageView ivEditEmail;
    public final TextView deviceUpdateText;
    public final TextView emailUpdateText;
    public final RelativeLayout updateBlock;
    public final TitleView titleView;
    public final TextView tvRetainedCount;
    public final TextView tvRetainedTime;
    public final View dividerView;

    /**
     * Views are stored by position. Ten TextView arguments, three RelativeLayouts and two
     * ImageViews make same-type swaps compile unnoticed. For example, exchanging textView9 and
     * textView10 would swap tvRetainedCount and tvRetainedTime. updateBlock, the third
     * RelativeLayout, is the argument a subclass fills with the inflated root.
     */
    protected UpdateBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2, ImageView imageView2, TextView textView7, TextView textView8, RelativeLayout relativeLayout3, TitleView titleView, TextView textView9, TextView textView10, View view2) {
        super(obj, view, i);
        this.snLabel = textView;
        this.tvDroneSn = textView2;
        this.tvInsuranceSn = textView3;
        this.snError = textView4;
        this.emailLabel = textView5;
        this.tvEmail = textView6;
        this.btnEditDroneSn = relativeLayout;
        this.ivEditDroneSn = imageView;
        this.btnEditEmail = relativeLayout2;
        this.ivEditEmail = imageView2;
        this.deviceUpdateText = textView7;
        this.emailUpdateText = textView8;
        this.updateBlock = relativeLayout3;
        this.titleView = titleView;
        this.tvRetainedCount = textView9;
        this.tvRetainedTime = textView10;
        this.dividerView = view2;
    }
}
