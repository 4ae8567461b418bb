/*
 * Keeps final references to a lock panel's views: a confirm button, two images, three
 * RelativeLayouts, a plain View, a ScrollView and three text views. All of them are set once from
 * constructor arguments.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MidaroMainBaseBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final ImageView lockAngleImage;
    public final ImageView lockBackgroundImage;
    public final RelativeLayout titleLayout;
    /**
     * Typed as a plain View, so callers that need a subtype must cast it themselves.
     */
    public final View confirmView;
    public final RelativeLayout slidePanel;
    public final RelativeLayout bottomLayout;
    public final ScrollView scrollView;
    public final TextView lockAngleText;
    public final TextView leftTip;
    public final TextView historyText;


    /**
     * Same-typed arguments map by position. The first ImageView becomes lockAngleImage, the
     * RelativeLayouts go to titleLayout, slidePanel and bottomLayout, and the TextViews go to
     * lockAngleText, leftTip and historyText, in that order.
     */
    protected MidaroMainBaseBinding(Object component, View view, int numBindings
        , Button button
        , ImageView imageView
        , ImageView imageView2
        , RelativeLayout relativeLayout
        , View view2
        , RelativeLayout relativeLayout2
        , RelativeLayout relativeLayout3
        , ScrollView scrollView
        , TextView textView 
        , TextView textView2
        , TextView textView3
        ) {
        super(component, view, numBindings);
        this.confirmButton = button;
        this.lockAngleImage = imageView;
        this.lockBackgroundImage = imageView2;
        this.titleLayout = relativeLayout;
        this.confirmView = view2;
        this.slidePanel = relativeLayout2;
        this.bottomLayout = relativeLayout3;
        this.scrollView = scrollView;
        this.lockAngleText = textView;
        this.leftTip = textView2;
        this.historyText = textView3;
    }
}
