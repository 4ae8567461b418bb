/*
 * Shows the firmware version of each aircraft component in a two-column list and controls a button
 * that opens the update detail screen. The list starts from a snapshot of DroneManager's version
 * info. It is replaced whenever the activity-scoped FirmwareUpgradeViewModel publishes
 * firmwareItems. While the view exists, a timer calls checkUpdateFirmware every two seconds. The
 * view model's upgradeAvailable and the drone and relay connection LiveData each set the button's
 * enabled state, so whichever fires last decides it.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.update.X8UpdateDetailActivity;
import com.briritor.widget.impl.NoDoubleClickListener;

import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.FirmwareUpgradeViewModel;
import app.config.AppConfig;
import firmware.FirmwareItem;
import app.flightlog.ui.FirmwareItemAdapter;
import app.message.AckVersion;
import app.x8s.databinding.ListItemsBaseBinding;

import aircraft.state.DroneManager;
import aircraft.state.DroneVersionInfo;

import base.BaseBindingFragment;

import divider.LinearDividerDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 固件升级查询
 */
public class FirmwareUpgradeFragment extends BaseBindingFragment<ListItemsBaseBinding> {
    /**
     * Activity-scoped and set in initActivityData. onRefreshTick needs it to be set before the
     * first tick is handled.
     */
    private FirmwareUpgradeViewModel firmwareViewModel;

    /**
     * Polling subscription created in initData and disposed in onDestroyView.
     */
    private Disposable refreshTimer;

    private FirmwareItemAdapter adapter;

    private FragmentListener listener;

    /**
     * Builds one item per component in a fixed display order. Test mode drops the rc and rcRl
     * items, and a modelIndex of 1 or 2 drops the fcRl item; with both, 6 of the 9 items remain.
     */
    private List<FirmwareItem> buildFirmwareItems() {
        List<FirmwareItem> devices = new ArrayList<>();
        DroneVersionInfo versionInfo = DroneManager.getInstance().getVersionInfo();

        AckVersion fc = versionInfo.getFc();
        AckVersion rc = versionInfo.getRc();
        AckVersion vc = versionInfo.getVc();

        AckVersion rcRl = versionInfo.getRcRl();
        AckVersion fcRl = versionInfo.getFcRl();

        AckVersion esc = versionInfo.getEsc();
        AckVersion battery = versionInfo.getBattery();

        AckVersion noflyzone = versionInfo.getNoFlyZone();
        AckVersion camera = versionInfo.getCamera();

        FirmwareItem fcItem = new FirmwareItem(R.string.x8_fw_fc_name, fc);
        FirmwareItem cameraItem = new FirmwareItem(R.string.x8_fw_camera_name, camera);
        FirmwareItem batteryItem = new FirmwareItem(R.string.x8_fw_battery_name, battery);

        FirmwareItem rcItem = new FirmwareItem(R.string.x8_fw_rc_name, rc);
        FirmwareItem rcRlItem = new FirmwareItem(R.string.x8_fw_rc_rl_name, rcRl);

        FirmwareItem vcItem = new FirmwareItem(R.string.x8_fw_vc_name, vc);
        FirmwareItem fcRlItem = new FirmwareItem(R.string.x8_fw_fc_rl_name, fcRl);

        FirmwareItem escItem = new FirmwareItem(R.string.x8_fw_esc_name, esc);

        FirmwareItem noFlyZoneItem = new FirmwareItem(R.string.x8_fw_noflyzone_name, noflyzone);

        devices.add(fcItem);
        devices.add(cameraItem);
        devices.add(batteryItem);
        if (!AppConfig.testMode) {
            devices.add(rcItem);
            devices.add(rcRlItem);
        }

        devices.add(vcItem);
        if (AppConfig.modelIndex != 1 && AppConfig.modelIndex != 2) {
            devices.add(fcRlItem);
        }
        devices.add(escItem);
        devices.add(noFlyZoneItem);
        return devices;
    }

    private void onBackClick(View view) {
        if (this.listener != null) {
            this.listener.onReplaceFragment(this);
        }
    }

    private void onRefreshTick(Long ignored) throws Exception {
        firmwareViewModel.checkUpdateFirmware();
    }

    /**
     * A connected drone in flight always disables the button, whatever upgradeAvailable says.
     * Otherwise the button follows the flag.
     */
    private void onUpgradeAvailableChanged(Boolean upgradeAvailable) {
        if (DroneManager
                .getInstance()
                .getConnectState()
                .isConnectDrone()
                && DroneManager
                .getInstance()
                .getAircraftState()
                .isFlying()) {
            setUpgradeButtonEnabled(false);
        } else {
            setUpgradeButtonEnabled(upgradeAvailable);
        }
    }

    private void submitFirmwareList(List<FirmwareItem> items) {
        adapter.setItems(items);
    }

    public static FirmwareUpgradeFragment newInstance() {
        return new FirmwareUpgradeFragment();
    }

    /**
     * This path is ignored for modelIndex 1, where only the relay state drives the button. Here
     * the button can only be disabled; enabling comes from onUpgradeAvailableChanged or
     * onUpgradeAllowed.
     */
    private void onDroneStateChanged(Boolean connected) {
        if (AppConfig.modelIndex == 1) {
            return;
        }
        if (!connected) {
            setUpgradeButtonEnabled(false);
        } else if (DroneManager.getInstance().getAircraftState().isFlying()) {
            setUpgradeButtonEnabled(false);
        }
    }

    /**
     * Only for modelIndex 1 does the relay connection drive the button directly.
     */
    private void onUpgradeAllowed(boolean allowed) {
        if (AppConfig.modelIndex != 1) {
            return;
        }
        setUpgradeButtonEnabled(allowed);
    }

    /**
     * backButton is the control that opens the update detail screen. When disabled it is also
     * dimmed to 0.6 alpha.
     */
    private void setUpgradeButtonEnabled(boolean enabled) {
        if (enabled) {
            binding.backButton.setAlpha(1.0f);
            binding.backButton.setEnabled(true);
        } else {
            binding.backButton.setAlpha(0.6f);
            binding.backButton.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_setting_firmware_upgrade;
    }


    @Override
    protected void initData() {
        RecyclerView listView = binding.itemList;
        List<FirmwareItem> items = buildFirmwareItems();
        // Two columns. The initial snapshot stays on screen until submitFirmwareList replaces the
        // adapter's items.
        listView.setLayoutManager(new GridLayoutManager(context, 2));
        RecyclerView.ItemDecoration lineDecoration = new LinearDividerDecoration(context, 1, 1, getResources().getColor(R.color.x8m_divider_gray));
        listView.addItemDecoration(lineDecoration);
        listView.setAdapter(adapter = new FirmwareItemAdapter(items));

        // returnButton is the control wired to leave the screen; backButton below starts
        // X8UpdateDetailActivity.
        binding.returnButton.setOnClickListener(this::onBackClick);

        binding.backButton.setOnClickListener(new NoDoubleClickListener(800) {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(context, X8UpdateDetailActivity.class);
                context.startActivity(intent);
            }
        });

        // poll firmware state every 2 seconds on the io scheduler, handled on the main thread
        refreshTimer = Observable
                .interval(0L, 2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTick);
    }

    @Override
    protected void initActivityData() {
        DroneViewModel droneViewModel = getViewModel(DroneViewModel.class);

        // The fragment is the lifecycle owner of each observer, so LiveData stops delivering to
        // them once it is destroyed.
        droneViewModel.getRelayConnected().observe(this, this::onUpgradeAllowed);

        droneViewModel.getDroneConnected().observe(this, this::onDroneStateChanged);

        firmwareViewModel = getActivityViewModel(FirmwareUpgradeViewModel.class);
        firmwareViewModel.upgradeAvailable.observe(this, this::onUpgradeAvailableChanged);
        firmwareViewModel.firmwareItems.observe(this, this::submitFirmwareList);
    }


    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer along with the view. This relies on initData having run and set
        // refreshTimer.
        refreshTimer.dispose();
    }
}
