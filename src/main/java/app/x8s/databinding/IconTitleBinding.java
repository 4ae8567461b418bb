/*
 * Holds three final view handles, an ImageView, an ImageButton and a TextView, which a subclass
 * passes in once through the protected constructor. Unlike the other bindings here, it has no
 * static inflate methods.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTitleBinding extends ViewDataBinding {

    protected IconTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView imgIcon
        ,ImageButton menuCloseBtn
        ,TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.menuCloseBtn = menuCloseBtn;
        this.tvTitle = tvTitle;
    }
    public final ImageView imgIcon;
    public final ImageButton menuCloseBtn;
    public final TextView tvTitle;
}
