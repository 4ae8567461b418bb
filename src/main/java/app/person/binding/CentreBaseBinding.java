/*
 * Keeps five views of one layout in public final fields so a screen can reach them directly; a
 * subclass collects the views and passes them to the constructor, which assigns each field once.
 */
package app.person.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.briritor.kernel.percent.PercentRelativeLayout;
import com.briritor.libperson.widget.TitleView;

public abstract class CentreBaseBinding extends ViewDataBinding {
    public final Button saveButton;
    public final EditText inputField;
    public final PercentRelativeLayout rootContainer;
    public final TextView tipText;
    public final TitleView titleBar;

    /**
     * Each view argument goes into the field with the same position, so callers must pass the
     * views in this order; obj, view and i go unchanged to ViewDataBinding.
     */
    protected CentreBaseBinding(Object obj, View view, int i, Button button, EditText editText, PercentRelativeLayout percentRelativeLayout, TextView textView, TitleView titleView) {
        super(obj, view, i);
        this.saveButton = button;
        this.inputField = editText;
        this.rootContainer = percentRelativeLayout;
        this.tipText = textView;
        this.titleBar = titleView;
    }
}
