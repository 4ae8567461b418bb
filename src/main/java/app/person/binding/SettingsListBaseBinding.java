/*
 * Keeps seven views of a settings list layout, among them the list and two dividers, in public
 * final fields that the constructor assigns once.
 */
package app.person.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.briritor.libperson.widget.TitleView;

public abstract class SettingsListBaseBinding extends ViewDataBinding {
    public final Button submitButton;
    public final TextView hintText;
    public final TextView infoText;
    public final ListView settingsList;
    public final TitleView titleView;
    public final View dividerOne;
    public final View dividerTwo;

    /**
     * Arguments are stored by position; the two TextViews and the two plain Views can be swapped
     * without a compile error, which would exchange hintText and infoText or the two dividers.
     */
    protected SettingsListBaseBinding(Object obj, View view, int i, Button button, TextView textView, TextView textView2, ListView listView, TitleView titleView, View view2, View view3) {
        super(obj, view, i);
        this.submitButton = button;
        this.hintText = textView;
        this.infoText = textView2;
        this.settingsList = listView;
        this.titleView = titleView;
        this.dividerOne = view2;
        this.dividerTwo = view3;
    }
}
