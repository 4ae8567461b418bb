/*
 * Holds typed references to eleven views of a device list screen, so callers reach them without
 * lookups. A subclass resolves the views and passes them to the protected constructor. That
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * stores each view once in a final field.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.kernel.percent.PercentRelativeLayout;

public abstract class DeviceListBinding extends ViewDataBinding {

    @NonNull
    public final Button backButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ListView itemList;

    @NonNull
    public final ImageButton closeButton;

    /**
     * Typed as the library's PercentRelativeLayout, so the view passed here must be of that class.
     */
    @NonNull
    public final PercentRelativeLayout percentLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView actionText;

    /**
     * divider and shadow are plain View fields, so any view class in the layout fits them.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View shadow;

    protected DeviceListBinding(Object bindingComponent, View root, int localFieldsCount, Button backButton, ImageView icon, ListView itemList, ImageButton closeButton, PercentRelativeLayout percentLayout, RelativeLayout contentLayout, TextView titleText, TextView messageText, TextView actionText, View divider, View shadow) {
        super(bindingComponent, root, localFieldsCount);
        this.backButton = backButton;
        this.icon = icon;
        this.itemList = itemList;
        this.closeButton = closeButton;
        this.percentLayout = percentLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
        this.divider = divider;
        this.shadow = shadow;
    }
}
