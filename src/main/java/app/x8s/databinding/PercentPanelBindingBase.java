/*
 * Holds the views of a panel built from percent layouts, and a LiveFragment.NavigationHandler that
 * subclasses receive through setListener. The panel has a top section with text, a body with text
 * and an icon, and a footer with text.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.setting.LiveFragment;

import com.briritor.kernel.percent.PercentLinearLayout;
import com.briritor.kernel.percent.PercentRelativeLayout;

public abstract class PercentPanelBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * The constructor does not set this, so it stays null until setListener runs.
     */
    protected LiveFragment.NavigationHandler listener;
    public final PercentRelativeLayout percentTop;
    public final TextView topText;
    public final PercentLinearLayout percentBody;
    public final TextView bodyText;
    public final ImageView bodyIcon;
    public final TextView footerText;
    public final PercentRelativeLayout percentFooter;

    protected PercentPanelBindingBase(Object obj, View view, int i,
                                      PercentRelativeLayout percentTop, TextView topText, PercentLinearLayout percentBody,
                                      TextView bodyText, ImageView bodyIcon, TextView footerText, PercentRelativeLayout percentFooter) {
        super(obj, view, i);
        this.percentTop = percentTop;
        this.topText = topText;
        this.percentBody = percentBody;
        this.bodyText = bodyText;
        this.bodyIcon = bodyIcon;
        this.footerText = footerText;
        this.percentFooter = percentFooter;
    }

    /**
     * Each concrete subclass decides how the handler is stored and when it is applied to the
     * views.
     */
    public abstract void setListener(LiveFragment.NavigationHandler handler);

}
