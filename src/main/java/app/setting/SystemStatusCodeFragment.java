/*
 * Fragment page whose iconImage click passes the fragment to the host FragmentListener for
 * replacement, the same way the other setting pages handle leaving.
 */
package app.setting;

import android.view.View;

import com.briritor.app.x8s.R;

import app.x8s.databinding.ButtonRecyclerBinding;

import base.BaseBindingFragment;

public class SystemStatusCodeFragment extends BaseBindingFragment<ButtonRecyclerBinding> {

    private FragmentListener listener;

    public static SystemStatusCodeFragment newInstance() {
        return new SystemStatusCodeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_setting_system_status_code;
    }

    @Override
    protected void initListener() {
        // Does nothing while setListener has not been called, because listener is still null.
        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReplaceFragment(SystemStatusCodeFragment.this);
                }
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Must be called before iconImage is tapped for the click to have any effect.
     */
    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }
}
