/*
 * Declares nine view fields of a panel layout: two buttons, three image buttons, a frame, a logo
 * image, a relative layout and an info text. The protected constructor forwards the component,
 * root and local field count to ViewDataBinding and assigns each view argument in order. No
 * inflate helper is declared here, so instances come from subclasses.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonPanelBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final ImageButton leftButton;

    @NonNull
    public final ImageButton rightButton;

    @NonNull
    public final TextView infoText;

    /**
     * Arguments are positional. Swapping firstButton with secondButton, or leftButton with
     * rightButton, in a subclass call would swap the fields with no error, since their types
     * match.
     */
    protected ImageButtonPanelBinding(Object bindingComponent, View root, int localFieldsCount, Button firstButton, Button secondButton, ImageButton backButton, FrameLayout contentFrame, ImageView logoImage, RelativeLayout layout, ImageButton leftButton, ImageButton rightButton, TextView infoText) {
        super(bindingComponent, root, localFieldsCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.backButton = backButton;
        this.contentFrame = contentFrame;
        this.logoImage = logoImage;
        this.layout = layout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.infoText = infoText;
    }
}
