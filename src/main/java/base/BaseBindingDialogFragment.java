/*
 * Inflates a data-binding layout for a dialog and calls subclass hooks in lifecycle order:
 * initData from onCreate, before any view exists, then initView and initListener once the view is
 * created and binding is set.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingDialogFragment<T extends ViewDataBinding> extends BaseDialogFragment {
    protected T binding;

    protected void initData() {
    }

    protected int getLayoutId() {
        // Returns 0 by default; subclasses supply their layout resource here for onCreateView to
        // inflate.
        return 0;
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initData();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), viewGroup, false);
        return this.binding.getRoot();
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView();
        initListener();
    }
}
