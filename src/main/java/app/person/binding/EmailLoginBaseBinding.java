/*
 * Keeps the seven views of an email login layout in public final fields, filled once by the
 * constructor from views a subclass collects.
 */
package app.person.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmailLoginBaseBinding extends ViewDataBinding {
    public final CheckBox autoSelectCheck;
    public final EditText accountEdit;
    public final EditText passwordEdit;
    public final ImageView passwordToggle;
    public final RelativeLayout container;
    public final TextView hintText;
    public final TextView errorText;

    /**
     * Views are stored by position, and two of them share the EditText type and two share the
     * TextView type, so swapping editText with editText2 or textView with textView2 compiles and
     * silently swaps the fields.
     */
    protected EmailLoginBaseBinding(Object obj, View view, int i, CheckBox checkBox, EditText editText, EditText editText2, ImageView imageView, RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.autoSelectCheck = checkBox;
        this.accountEdit = editText;
        this.passwordEdit = editText2;
        this.passwordToggle = imageView;
        this.container = relativeLayout;
        this.hintText = textView;
        this.errorText = textView2;
    }
}
