/*
 * Holds the views of a scrollable dialog and stores each one once through the protected
 * constructor. These are title and message texts, a ScrollView, a confirm button, an agree
 * CheckBox, a divider image, content and footer RelativeLayouts, and four plain View elements.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ScrollDialogBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * topView, pointView, middleView and footerView are typed as View, so only View methods can be
     * called on them without a cast.
     */
    public final View topView;
    public final View pointView;
    public final Button confirmButton;
    public final CheckBox agreeCheckBox;
    public final ImageView dividerImage;
    public final View middleView;
    public final RelativeLayout contentLayout;
    public final View footerView;
    public final RelativeLayout footerLayout;
    public final ScrollView scrollContainer;
    public final TextView titleText;
    public final TextView messageText;

    /**
     * The parameter order must match the subclass's call. The four View parameters accept any
     * view, so swapping them compiles without warning.
     */
    protected ScrollDialogBindingBase(Object obj, View view, int i,
                                      View topView, View pointView, Button confirmButton, CheckBox agreeCheckBox,
                                      ImageView dividerImage, View middleView, RelativeLayout contentLayout, View footerView,
                                      RelativeLayout footerLayout, ScrollView scrollContainer, TextView titleText, TextView messageText) {
        super(obj, view, i);
        this.topView = topView;
        this.pointView = pointView;
        this.confirmButton = confirmButton;
        this.agreeCheckBox = agreeCheckBox;
        this.dividerImage = dividerImage;
        this.middleView = middleView;
        this.contentLayout = contentLayout;
        this.footerView = footerView;
        this.footerLayout = footerLayout;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.messageText = messageText;
    }

}
