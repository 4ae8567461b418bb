/*
 * Typed holder for the views of the adapt_language_setting layout: an image view, a text view and
 * the relative layout that contains them. The static inflate methods build it by inflating that
 * layout through the data binding runtime, which returns the concrete implementation class.
 * Subclasses pass in the three views already located, and this class only stores them.
 */
package app.person.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AdaptLanguageSettingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView textView;

    /**
     * The views arrive already resolved from the inflated layout. They are stored as they are, and
     * because the fields are final they are never reassigned.
     */
    protected AdaptLanguageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, RelativeLayout container, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.textView = textView;
    }

    @NonNull
    public static AdaptLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdaptLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdaptLanguageSettingBinding>inflateInternal(inflater, com.briritor.libperson.R.layout.adapt_language_setting, root, attachToRoot, component);
    }
}
