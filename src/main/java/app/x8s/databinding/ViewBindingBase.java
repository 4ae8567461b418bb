/*
 * Abstract base that stores twelve views, handed in by a subclass constructor, in public final
 * fields so code holding the binding can reach them directly. The root and localFieldCount go
 * straight to ViewDataBinding.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding
 * several common views in the application.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    //region Values
    public final Button confirmButton;
    public final ImageView backImage;
    public final ImageView settingsImage;
    public final RelativeLayout topLayout;
    /**
     * Typed only as View, as divider is, so any view class can be passed for it.
     */
    public final View blankView;
    public final RelativeLayout contentLayout;
    public final RelativeLayout ruleLayout;
    public final View divider;
    public final ScrollView scrollContent;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView valueText;
    //endregion

    //region Ctor(s)
    protected ViewBindingBase(Object bindingComponent,
                              View root, int localFieldCount, Button confirmButton,
                              ImageView backImage, ImageView settingsImage, RelativeLayout topLayout,
                              View blankView, RelativeLayout contentLayout, RelativeLayout ruleLayout,
                              View divider, ScrollView scrollContent, TextView titleText,
                              TextView descriptionText, TextView valueText) {
        // ViewDataBinding is set up first; each field below is final and assigned exactly once, so
        // the views cannot be replaced after construction.
        super(bindingComponent, root, localFieldCount);

        //region Field initialization
        this.confirmButton = confirmButton;
        // Assigned in parameter order; a subclass that passes two views of the same type in
        // swapped positions still compiles but puts them in the wrong fields.
        this.backImage = backImage;
        this.settingsImage = settingsImage;
        this.topLayout = topLayout;
        this.blankView = blankView;
        this.contentLayout = contentLayout;
        this.ruleLayout = ruleLayout;
        this.divider = divider;
        this.scrollContent = scrollContent;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        //endregion
    }
    //endregion
}
