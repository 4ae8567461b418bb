/*
 * Shows the settings screen and routes each row to an action: switches and tab selections save
 * preferences at once, while the firmware, maintenance, flight-record, live, Wi-Fi and debug rows
 * open a child page in second_container. onViewCreated restores saved values into the widgets
 * before bindListeners attaches listeners, so those restore calls reach no listener and write
 * nothing back. Each child page gets a close callback that removes it and shows the first
 * container again. The resolution and map tabs go back to their earlier selection when the command
 * fails or the dialog is cancelled.
 */
package app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.FindDroneActivity;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.host.HostConstants;
import com.briritor.kernel.store.shared.SPStoreManager;

import app.x8s.databinding.SettingOtherFragmentBinding;

import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.UiStateViewModel;

import app.command2.DroneState;
import app.command2.X8PrefKeys;

import app.config.AppConfig;
import app.gps.AppSettings;

import garrolix.CommandApi;

import base.BaseFragment;

import command.CommandResult;

import util.UnitFormatter;

import router.Router;

/**
 * @Description: 设备设置
 */
public class SettingsFragment extends BaseFragment {
    /**
     * View binding inflated in onCreateView; every handler reads widgets through it, so none of
     * them may run before onCreateView.
     */
    private SettingOtherFragmentBinding binding;
    /**
     * Child manager of this fragment, captured in onCreateView; every child page is added to and
     * removed from second_container through it.
     */
    private FragmentManager childFragmentManager;
    /**
     * Receives the new metric flag through showTip after a unit change.
     */
    private UiStateViewModel viewModel;
    /**
     * Kept in a field because the dialog's own button listener dismisses the dialog through this
     * reference when clicked.
     */
    private DoubleDialog confirmDialog;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    private void bindListeners() {
        binding.flightRecordsLayout.setOnClickListener(this::onFlightRecordsClick);
        binding.firmwareUpgradeLayout.setOnClickListener(this::onDeviceClick);
        binding.maintenanceModeLayout.setOnClickListener(this::onMaintenanceModeClick);
        // A static method reference works here because the inspect handler needs no instance
        // state.
        binding.cbInspectActive.setOnCheckedChangeListener(SettingsFragment::onInspectSwitchChanged);
        binding.thUnity.setOnSelectListener(this::onUnitSelect);
        binding.mapTabHost.setOnSelectListener(this::onMapSelect);
        binding.liveModeLayout.setOnClickListener(this::onLiveClick);
        binding.wifiSettingLayout.setOnClickListener(this::onWifiClick);
        binding.thFpvQuality.setOnSelectListener(this::onResolutionSelect);
        binding.rlFindDrone.setOnClickListener(SettingsFragment::openFindDrone);
        binding.debugLayout.setOnClickListener(this::onDebugClick);
        // Observed with the view lifecycle owner, so the observer is removed along with the view
        // and its binding.
        getViewModel(DroneViewModel.class).getDroneConnected().observe(getViewLifecycleOwner(), this::updateWifiEntry);
    }

    /**
     * Connected gives an enabled row at full alpha; otherwise the row is disabled and dimmed to
     * 0.4, the same dimming the Wi-Fi page uses for its submit button.
     */
    private void updateWifiEntry(Boolean aBoolean) {
        if(aBoolean){
            binding.wifiSettingLayout.setEnabled(true);
            binding.wifiSettingLayout.setAlpha(1.0f);
        }else {
            binding.wifiSettingLayout.setEnabled(false);
            binding.wifiSettingLayout.setAlpha(0.4f);
        }
    }

    private void onDeviceClick(View view){
        openDevicePage();
    }

    private void onMaintenanceModeClick(View view){
        openMaintenanceModePage();
    }

    private void onFlightRecordsClick(View view){
        openFlightRecordsOrLogin();
    }

    private void onDebugClick(View view){
        openDebugPage();
    }

    private void onLiveClick(View view){
        openLivePage();
    }

    private void onWifiClick(View view){
        openWifiPage();
    }

    /**
     * isPressed filters out programmatic changes such as setChecked, so the inspect flag is saved
     * only for a user touch.
     */
    private static void onInspectSwitchChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed()) return;
        AppSettings.getInstance().setActiveInspect(checked);
    }

    /**
     * Position 0 means metric. Returns early when the choice already matches DroneState, so
     * reselecting the current unit saves nothing; otherwise it stores the flag, updates
     * DroneState, refreshes UnitFormatter and posts the flag to showTip.
     */
    private void  onUnitSelect(int position, String tag, int prev){
        boolean isMetric = position == 0;
        if (isMetric == DroneState.getInstance().isMetric()) return;
        SPStoreManager.getInstance().saveBoolean(X8PrefKeys.unityOptionKey, isMetric);
        DroneState.getInstance().setMetric(isMetric);
        UnitFormatter.refresh();
        viewModel.showTip.setValue(isMetric);
    }

    /**
     * The third argument becomes the origin that onResolutionResult reselects if the command
     * fails.
     */
    private void onResolutionSelect(int index, String previous, int changed){
        applyResolution(index, changed);
    }

    /**
     * Any position other than 0 gives a true map flag, matching restoreSettings, which selects tab
     * 1 for a true stored flag; prev is passed on so Cancel can restore the old tab.
     */
    private void onMapSelect(int position, String tag, int prev){
        boolean useGaode = position != 0;
        showMapSwitchDialog(useGaode, prev);
    }

    private static void openFindDrone(View v){
        FindDroneActivity.launch(v.getContext());
    }

    /**
     * Every open method puts its page into second_container and hides the first container with
     * INVISIBLE, which keeps its layout space. The matching close method removes the page and
     * shows the first container again.
     */
    private void openDevicePage(){
        FirmwareUpgradeFragment firmware = FirmwareUpgradeFragment.newInstance();
        firmware.setListener(this::closeDevicePage);
        childFragmentManager.beginTransaction()
                .replace(R.id.second_container, firmware)
                .commit();
        binding.firstContainer.setVisibility(View.INVISIBLE);
    }

    private void openDebugPage(){
        DebugSettingFragment settingFragment = DebugSettingFragment.newInstance();
        settingFragment.setListener(next -> closeDebugPage(settingFragment, next));
        childFragmentManager.beginTransaction()
                .replace(R.id.second_container, settingFragment)
                .commit();
        binding.firstContainer.setVisibility(View.INVISIBLE);
    }

    private void openFlightRecordsPage() {
        PlaybackFlightLogFragment fragment = PlaybackFlightLogFragment.newInstance();
        fragment.setCallback(this::closeFlightRecordsPage);
        childFragmentManager.beginTransaction()
                .replace(R.id.second_container, fragment)
                .commit();
        binding.firstContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the records only when the user id is non-null and non-empty; otherwise a dialog offers
     * login, and its confirm action runs switchToSplash.
     */
    private void openFlightRecordsOrLogin() {
        if(HostConstants.getUserDetail().getFimiId()!=null && !HostConstants.getUserDetail().getFimiId().isEmpty()){
            openFlightRecordsPage();
        }else{
            DoubleDialog dialog = new DoubleDialog(
                    context,
                    getString(R.string.x8_modify_black_box_login_title),
                    getString(R.string.x8_playback_login_hint),
                    getString(R.string.x8_modify_black_box_login_go),
                    this::switchToSplash);
            dialog.show();
        }
    }

    private void openLivePage() {
        LiveFragment fragment = LiveFragment.newInstance();
        fragment.setListener(this::closeLivePage);
        childFragmentManager.beginTransaction()
                .replace(R.id.second_container, fragment)
                .commit();
        binding.firstContainer.setVisibility(View.INVISIBLE);
    }



    private void openMaintenanceModePage() {
        MidaRoContract fragment = MidaRoContract.newInstance();
        fragment.setListener(this::closeMaintenanceModePage);
        childFragmentManager.beginTransaction()
                .replace(R.id.second_container, fragment)
                .commit();
        binding.firstContainer.setVisibility(View.INVISIBLE);
    }

    private void openWifiPage(){
        WifiSettingFragment fragment = WifiSettingFragment.newInstance();
        fragment.setListener(fg -> closeWifiPage(fragment, fg));
        childFragmentManager.beginTransaction()
                .replace(R.id.second_container, fragment)
                .commit();
        binding.firstContainer.setVisibility(View.INVISIBLE);
    }

    private void closeDevicePage(Fragment next){
        childFragmentManager.beginTransaction().remove(next).commit();
        binding.firstContainer.setVisibility(View.VISIBLE);
    }

    private void closeFlightRecordsPage(Fragment next){
        childFragmentManager.beginTransaction().remove(next).commit();
        binding.firstContainer.setVisibility(View.VISIBLE);
    }

    private void closeLivePage(Fragment next){
        childFragmentManager.beginTransaction().remove(next).commit();
        binding.firstContainer.setVisibility(View.VISIBLE);
    }

    private void closeMaintenanceModePage(Fragment next){
        childFragmentManager.beginTransaction().remove(next).commit();
        binding.firstContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the fragment captured in openDebugPage, not the callback argument.
     */
    private void closeDebugPage(DebugSettingFragment settingFragment, Fragment next){
        childFragmentManager.beginTransaction().remove(settingFragment).commit();
        binding.firstContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the fragment captured in openWifiPage, not the callback argument.
     */
    private void closeWifiPage(WifiSettingFragment settingFragment, Fragment next){
        childFragmentManager.beginTransaction().remove(settingFragment).commit();
        binding.firstContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stored flags map to tab positions the same way the listeners read them: a true map flag (the
     * default) selects tab 1 and a true metric flag (the default) selects tab 0. The live row is
     * hidden in test mode, the debug row is made visible in factory mode, and the Wi-Fi row is
     * hidden for model index 1 or 2.
     */
    private void restoreSettings() {
        binding.cbInspectActive.setChecked(AppSettings.getInstance().getActiveInspect());
        binding.mapTabHost.setSelect(SPStoreManager.getInstance().getBoolean("fimi.gaode.map", true) ? 1 : 0);
        binding.thUnity.setSelect(SPStoreManager.getInstance().getBoolean(X8PrefKeys.unityOptionKey, true) ? 0 : 1);
        if(AppConfig.testMode){
            binding.liveModeLayout.setVisibility(View.GONE);
        }

        binding.thFpvQuality.setSelect(AppSettings.getInstance().getFpvQuality());
        if(AppConfig.isFactoryMode()){
            binding.debugLayout.setVisibility(View.VISIBLE);
        }
        if(AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2){
            binding.wifiSettingLayout.setVisibility(View.GONE);
        }
    }

    private void switchToSplash(){
        // Stores the Ideal account type ordinal before routing to the splash activity.
        SPStoreManager.getInstance().saveInt("sp_person_user_type", AppConfig.AccountType.Ideal.ordinal());
        Intent toSplash = Router.build(context, "activity://app.SplashActivity");
        context.startActivity(toSplash);
    }

    /**
     * Command arguments come from the target index: 0 gives product 1 at 1280x720, and any other
     * index gives product 0 at 1024x576. The callback carries target and origin so the result
     * handler can either save the choice or roll it back.
     */
    private void applyResolution(final int target, final int origin) {
        final int product = target == 0 ? 1 : 0;
        final int width =  target == 0 ? 1280 : 1024;
        final int height = target == 0 ? 720 : 576;
        CommandApi.getInstance().setRange(product, width, height, (result, data) -> onResolutionResult(target, origin, result, data));
    }

    /**
     * On success the target is saved as the FPV quality; on failure the tab goes back to origin,
     * so switching from 0 to 1 and failing leaves tab 0 selected and the saved value unchanged.
     */
    private void onResolutionResult(int target, int origin, CommandResult result, Object data) {
        if (result.success) {
            AppSettings.getInstance().setFpvQuality(target);
        } else {
            binding.thFpvQuality.setSelect(origin);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick a button. Left dismisses it and
     * reselects the previous tab; right stores the flag and starts the main activity.
     */
    private void showMapSwitchDialog(boolean tag, final int index){
        confirmDialog = new DoubleDialog(
                context,
                context.getString(R.string.x8m_switch_map_hint_title),
                context.getString(R.string.x8m_switch_map_hint_content),
                new DoubleDialog.DoubleDialogListener() {
                    @Override
                    public void onLeftClick() {
                        confirmDialog.dismiss();
                        binding.mapTabHost.setSelect(index);
                    }

                    @Override
                    public void onRightClick() {
                        SPStoreManager.getInstance().saveBoolean("fimi.gaode.map", tag);
                        Intent toMain = Router.build(context, "activity://app.main");
                        context.startActivity(toMain);
                    }
                });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here because every open and close method uses it.
        childFragmentManager = getChildFragmentManager();
        // attachToParent is false because the fragment framework attaches the returned root.
        binding = SettingOtherFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before bindListeners because onUnitSelect posts through it.
        viewModel = getViewModel(UiStateViewModel.class);
        restoreSettings();
        bindListeners();
    }
}
