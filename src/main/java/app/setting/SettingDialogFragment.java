/*
 * Hosts a tabbed settings panel in which a group of six radio buttons picks which page fills one
 * container. The arguments give the starting page index and a page type; initView reads them and
 * builds the six pages, and initData then wires the listeners and shows the starting page. Only
 * the starting page gets the stored page type; pages opened by a tap get 0. Closing removes every
 * child page, then removes this fragment from its parent with a push animation.
 */
package app.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briritor.app.x8s.R;

import app.x8s.databinding.RadioModeBinding;

import base.BaseBindingFragment;

public class SettingDialogFragment extends BaseBindingFragment<RadioModeBinding> {

    private int settingPage;
    private int pageType;
    /**
     * A button's position here is its setting_page index, and pageFragments must keep the same
     * order, so index 3 is gimbal and index 4 is battery.
     */
    private int[] radioButtonIds = new int[]{
            R.id.rb_fc,
            R.id.rb_shoot,
            R.id.rb_rc,
            R.id.rb_gimbal,
            R.id.rb_battery,
            R.id.rb_other,
    };
    private Fragment[] pageFragments = new Fragment[radioButtonIds.length];
    private FlightControlFragment flightControlFragment;
    private ShootSettingFragment shootFragment;
    private RockerSettingFragment rcFragment;
    private BatterySettingFragment batteryFragment;
    private GimbalSettingFragment gimbalFragment;
    private SettingsFragment otherFragment;


    public static SettingDialogFragment newInstance(Bundle bundle) {
        SettingDialogFragment settingDialogFragment = new SettingDialogFragment();
        settingDialogFragment.setArguments(bundle);
        return settingDialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_setting_all_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or key leaves both values at 0, so the flight control page opens
            // with page type 0.
            settingPage = bundle.getInt("setting_page");
            pageType = bundle.getInt("page_type");
        }
        flightControlFragment = FlightControlFragment.newInstance();
        shootFragment = ShootSettingFragment.newInstance();
        rcFragment = RockerSettingFragment.newInstance();
        batteryFragment = BatterySettingFragment.newInstance();
        gimbalFragment = GimbalSettingFragment.newInstance();
        otherFragment = SettingsFragment.newInstance();
        // This order matches radioButtonIds rather than the order the pages were created in.
        pageFragments[0] = flightControlFragment;
        pageFragments[1] = shootFragment;
        pageFragments[2] = rcFragment;
        pageFragments[3] = gimbalFragment;
        pageFragments[4] = batteryFragment;
        pageFragments[5] = otherFragment;
    }

    @Override
    protected void initData() {
        binding.radioGroup.setOnCheckedChangeListener(this::showPageForChecked);
        binding.topDivider.setOnClickListener(this::onCloseClick);
        // An index outside 0 to 5 checks no button and leaves the container empty.
        if (settingPage >= 0 && settingPage < radioButtonIds.length) {
            int checkedId = radioButtonIds[settingPage];
            // This check fires the listener, but showPageForChecked ignores it because the button
            // is not pressed, so the page is shown on the next line.
            binding.radioGroup.check(checkedId);
            showFragment(pageFragments[settingPage], true);
        }
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    private void showPageForChecked(RadioGroup radioGroup, int checkId) {
        // Only react to user taps, not to programmatic check() calls
        if (!radioGroup.findViewById(checkId).isPressed()) {
            return;
        }
        // Ids not in this chain show nothing.
        if (checkId == R.id.rb_fc) {
            showFragment(flightControlFragment, false);
        } else if (checkId == R.id.rb_shoot) {
            showFragment(shootFragment, false);
        } else if (checkId == R.id.rb_rc) {
            showFragment(rcFragment, false);
        } else if (checkId == R.id.rb_gimbal) {
            showFragment(gimbalFragment, false);
        } else if (checkId == R.id.rb_battery) {
            showFragment(batteryFragment, false);
        } else if (checkId == R.id.rb_other) {
            showFragment(otherFragment, false);
        }
    }

    private void showFragment(Fragment fragment, boolean isForceActive) {
        // If the page has no arguments bundle, no page type is written to it.
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            // For example, opening with setting_page 2 and page_type 5 gives the controller page
            // 5; tapping another button and back to it resets it to 0.
            if (isForceActive) {
                bundle.putInt("page_type", pageType);
            } else {
                bundle.putInt("page_type", 0);
            }
        }
        // The replace keeps at most one page in the container at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.setting_fragment_container, fragment).commitAllowingStateLoss();
    }

    public void dismissAllowingStateLoss() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Every child page is removed before this fragment itself is taken off the parent.
        childFragmentManager.getFragments().forEach(f -> {
            transaction.remove(f);
        });
        transaction.commitAllowingStateLoss();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.dialog_push_in, R.anim.dialog_push_out)
                .remove(this)
                .commitAllowingStateLoss();
    }
}
