/*
 * Base type for a binding over a tips layout with a button, a check box, a GifImageView and three
 * text views, each kept in a public final field set by the constructor. The three-argument inflate
 * adds DataBindingUtil's default component and calls the four-argument form. That form inflates
 * the mode tips layout resource through ViewDataBinding.inflateInternal.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class ModeTipsBinding extends ViewDataBinding {


    public final Button actionButton;
    public final CheckBox checkBox;
    /**
     * gifView is a GifImageView from the android-gif-drawable library, so GIF playback calls go
     * through this field.
     */
    public final GifImageView gifView;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    /**
     * Stores each view unchanged and passes localFieldCount to ViewDataBinding for its tracking of
     * observable local fields.
     */
    protected ModeTipsBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, CheckBox checkBox, GifImageView gifView, TextView textFirst, TextView textSecond, TextView textThird) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.gifView = gifView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }
    @NonNull
    public static ModeTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ModeTipsBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ModeTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Returns the binding the library maps to this layout, cast to this type. component is
        // passed on unchanged.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_mode_tips_fragment, parent, attachToParent, component);
    }

}
