/*
 * Base type for a binding over a layout with four check boxes, three image views, a gesture text
 * view and two text views, each held in a public final field. A subclass supplies the views
 * through the constructor. The static inflate methods create the binding from the main bottom
 * layout resource. The three-argument overload fills in DataBindingUtil's default component and
 * forwards to the four-argument one, which calls ViewDataBinding.inflateInternal.
 */
package app.x8s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.GestureTextView;

public abstract class MainBottomBinding extends ViewDataBinding {


    public final CheckBox checkFirst;
    public final CheckBox checkSecond;
    public final CheckBox checkThird;
    public final CheckBox checkFourth;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final GestureTextView gestureText;
    public final TextView textFirst;
    public final TextView textSecond;
    /**
     * Each view argument is stored unchanged. bindingComponent, root and localFieldCount go to
     * ViewDataBinding, which uses localFieldCount to size its tracking of observable local fields.
     */
    protected MainBottomBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkFirst, CheckBox checkSecond, CheckBox checkThird, CheckBox checkFourth, ImageView iconFirst, ImageView iconSecond, ImageView iconThird, GestureTextView gestureText, TextView textFirst, TextView textSecond) {
        super(bindingComponent, root, localFieldCount);
        this.checkFirst = checkFirst;
        this.checkSecond = checkSecond;
        this.checkThird = checkThird;
        this.checkFourth = checkFourth;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.gestureText = gestureText;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }
    @NonNull
    public static MainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return MainBottomBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // component is typed Object and passed on unchanged. The returned binding is cast to this
        // type, so the layout must map to a subclass of it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.x8m_main_bottom_fragment, parent, attachToParent, component);
    }

}
