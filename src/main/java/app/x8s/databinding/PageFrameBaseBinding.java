/*
 * Wraps a layout whose only bound view is a PageFrameLayout. The view is stored once through the
 * protected constructor after ViewDataBinding receives the component, root and local field count.
 */
package app.x8s.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.widget.PageFrameLayout;

public abstract class PageFrameBaseBinding extends ViewDataBinding {
    @NonNull
    public final PageFrameLayout pageFrame;

    protected PageFrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, PageFrameLayout pageFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageFrame = pageFrame;
    }
}
