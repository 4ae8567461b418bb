package app.person.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.briritor.libperson.widget.TitleView;

/**
 * Base holding the update-screen views. Every field is final and set only from the subclass
 * constructor.
 */
public abstract class UpdateBaseBinding extends ViewDataBinding {
    public final TextView snLabel;
    public final TextView snValue;
    public final TextView snHint;
    public final TextView snError;
    public final TextView emailLabel;
    public final TextView emailValue;
    public final RelativeLayout deviceUpdateContainer;
    public final ImageView deviceUpdateIcon;
    public final RelativeLayout emailUpdateContainer;
    public final ImageView emailUpdateIcon;
    public final TextView deviceUpdateText;
    public final TextView emailUpdateText;
    public final RelativeLayout updateBlock;
    public final TitleView updateTitleBar;
    public final TextView emailErrorText;
    public final TextView deviceErrorText;
    public final View dividerView;

    /**
     * Subclasses must pass views in exactly this parameter order. Same-typed neighbours, such as
     * the ten TextViews, compile in any order, so a swap fails silently.
     */
    protected UpdateBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2, ImageView imageView2, TextView textView7, TextView textView8, RelativeLayout relativeLayout3, TitleView titleView, TextView textView9, TextView textView10, View view2) {
        // The third argument is the count of observed fields. UpdateBinding passes 0.
        super(obj, view, i);
        this.snLabel = textView;
        this.snValue = textView2;
        this.snHint = textView3;
        this.snError = textView4;
        this.emailLabel = textView5;
        this.emailValue = textView6;
        this.deviceUpdateContainer = relativeLayout;
        this.deviceUpdateIcon = imageView;
        this.emailUpdateContainer = relativeLayout2;
        this.emailUpdateIcon = imageView2;
        this.deviceUpdateText = textView7;
        this.emailUpdateText = textView8;
        this.updateBlock = relativeLayout3;
        this.updateTitleBar = titleView;
        this.emailErrorText = textView9;
        this.deviceErrorText = textView10;
        this.dividerView = view2;
    }
}
