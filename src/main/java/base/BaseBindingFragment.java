/*
 * Inflates a data-binding layout from getLayoutId and runs subclass hooks in a fixed order:
 * initView, initData and initListener after the view is created, then initActivityData later from
 * onActivityCreated.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingFragment<T extends ViewDataBinding> extends BaseFragment {
    protected T binding;

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void initActivityData() {
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initActivityData();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root takes the container's layout parameters but is not added to it, since the
        // fragment manager adds the returned view itself.
        this.binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), viewGroup, false);
        return this.binding.getRoot();
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView();
        initData();
        initListener();
    }
}
