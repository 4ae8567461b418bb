/*
 * Holds final references to one ImageView and one Button, both assigned once from constructor
 * arguments, and passes numBindings straight to ViewDataBinding.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class IconButtonBaseBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final Button actionButton;


    protected IconButtonBaseBinding(Object component, View view, int numBindings
        , ImageView imageView
        , Button button 
        ) {
        super(component, view, numBindings);
        this.iconImage = imageView;
        this.actionButton = button;
    }
}
