/*
 * Declares the eight view fields of a firmware version screen for binding subclasses to fill. The
 * protected constructor passes the component, root and local field count up to ViewDataBinding,
 * then assigns each view argument to its final field in parameter order.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FirmwareVersionBinding extends ViewDataBinding {

    @NonNull
    public final Button upgradeButton;

    @NonNull
    public final ImageView returnImage;

    @NonNull
    public final ImageView titleImage;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A RecyclerView shows items only through an adapter, and this binding attaches none.
     */
    @NonNull
    public final RecyclerView versionList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tipText;

    /**
     * Arguments are stored as given with no null check, so a subclass must pass eight views in
     * this exact order.
     */
    protected FirmwareVersionBinding(Object bindingComponent, View root, int localFieldsCount, Button upgradeButton, ImageView returnImage, ImageView titleImage, RelativeLayout topLayout, ProgressBar progressBar, RecyclerView versionList, TextView titleText, TextView tipText) {
        super(bindingComponent, root, localFieldsCount);
        this.upgradeButton = upgradeButton;
        this.returnImage = returnImage;
        this.titleImage = titleImage;
        this.topLayout = topLayout;
        this.progressBar = progressBar;
        this.versionList = versionList;
        this.titleText = titleText;
        this.tipText = tipText;
    }
}
