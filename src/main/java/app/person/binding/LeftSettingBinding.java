/*
 * Typed holder for a list view, a TitleView and a plain view named lineView. Each is taken already
 * resolved from the inflated layout and kept in a final field.
 */
package app.person.binding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.libperson.widget.TitleView;

public abstract class LeftSettingBinding extends ViewDataBinding {

    @NonNull
    public final ListView listView;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final View lineView;

    protected LeftSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listView, TitleView titleView, View lineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.titleView = titleView;
        this.lineView = lineView;
    }

}
