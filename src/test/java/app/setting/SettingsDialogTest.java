package app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;
import com.briritor.cloud.CloudServer;

import java.io.File;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import aircraft.state.DroneManager;
import app.camera.main.MainTopBarFragment;
import app.config.AppConfig;
import app.gps.AppSettings;
import com.briritor.app.UsbLinkShadow;
import com.briritor.app.x8s.ui.activity.X8mMainActivity;
import org.robolectric.android.controller.ActivityController;
import standin.DroneStandIn;

/**
 * The settings dialog's tabs and the calibrations, opened as the flight screen opens them, each
 * changing one setting or stepping the calibration: the command reaches the stand-in drone and the
 * page follows its reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land", shadows = UsbLinkShadow.class)
public class SettingsDialogTest {
    private ActivityController<X8mMainActivity> flightScreen;
    private X8mMainActivity host;

    @BeforeClass
    public static void startDrone() throws Exception {
        CloudServer cloud = CloudServer.start(0, new File("target/cloud"));
        System.setProperty("briritor.cloud.url", cloud.getUrl());
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    /** The flight screen of the Wi-Fi model, as the home screen opens it, on a fresh link to the drone. */
    @Before
    public void openFlightScreen() throws Exception {
        AppConfig.modelIndex = 0;
        openOnFreshLink();
    }

    /** The remote controller plugged into the phone instead: its product's (model 1) flight screen links over USB. */
    private void overUsb() throws Exception {
        closeFlightScreen();
        // the drone switched on anew, its link free for the accessory's stream
        DroneStandIn.stop();
        DroneStandIn.start();
        UsbLinkShadow.plugInRemoteController();
        AppConfig.modelIndex = 1;
        openOnFreshLink();
        assertTrue(DroneStandIn.usbLinked() && !AppConfig.testMode);
    }

    private void openOnFreshLink() throws Exception {
        DroneManager.getInstance().disconnect();
        flightScreen = Robolectric.buildActivity(X8mMainActivity.class).setup();
        host = flightScreen.get();
        idleUntil(() -> DroneManager.getInstance().getConnectState().isConnectDrone());
        assertTrue(DroneManager.getInstance().getConnectState().isConnectDrone());
        DroneStandIn.clearRequests();
    }

    /** The user leaves the screen after each test; leaving it closes the link. */
    @After
    public void closeFlightScreen() throws Exception {
        if (!host.isDestroyed()) {
            flightScreen.pause().stop().destroy();
        }
        idle(200);
    }

    // --- the tabs ---

    /** A tap on the flight screen beside the panel closes the settings. */
    @Test
    public void tapBesideThePanelClosesTheSettings() throws Exception {
        openSettings(0);
        press(host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container).getView().findViewById(R.id.empty_view));
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container) == null);
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container));
    }

    @Test
    public void flightTabTurnsAccurateLandingOn() throws Exception {
        View page = openSettings(0);
        View landing = page.findViewById(R.id.swb_accurate_landing);
        idleUntil(landing::isEnabled);
        landing.performClick();
        idleUntil(() -> received(4, 51, 1) && landing.isSelected());
        assertTrue(landing.isSelected());
    }

    /** The home point update switch sends the follow-return-point flag (group 4, id 39) on and off and shows each. */
    @Test
    public void flightTabUpdatesTheHomePointAutomatically() throws Exception {
        View page = openSettings(0);
        View button = page.findViewById(R.id.swb_auto_update_return_point);
        // the drone reads it off (group 4, id 40)
        idleUntil(() -> received(4, 40) && button.isShown() && button.isEnabled() && !button.isSelected());
        button.performClick();
        idleUntil(() -> received(4, 39, 1) && button.isSelected());
        assertTrue(button.isShown() && button.isEnabled());
        button.performClick();
        idleUntil(() -> received(4, 39, 0) && !button.isSelected());
    }

    /** Over USB the novice switch sends the pilot mode (group 4, id 47: 0 novice, 2 not) and shows the drone's answer. */
    @Test
    public void noviceSwitchSendsThePilotMode() throws Exception {
        overUsb();
        View button = openSettings(0).findViewById(R.id.swb_novice_mode);
        idleUntil(() -> button.isShown() && button.isEnabled());
        boolean novice = button.isSelected();
        press(button);
        idleUntil(() -> received(4, 47, novice ? 2 : 0) && button.isSelected() != novice);
        press(button);
        idleUntil(() -> received(4, 47, novice ? 0 : 2) && button.isSelected() == novice);
        assertEquals(novice, button.isSelected());
    }

    /** Over USB the flight tab's limits open at the drone's kept values; a change goes out and reads back. */
    @Test
    public void flightTabReadsTheDronesLimitsAndAChangeReadsBack() throws Exception {
        overUsb();
        View page = openSettings(0);
        com.briritor.app.x8s.ui.view.ValueSeekBarView height = page.findViewById(R.id.vsb_height_limit);
        com.briritor.app.x8s.ui.view.ValueSeekBarView distance = page.findViewById(R.id.vsb_distance_limit);
        View heightValue = height.findViewById(R.id.tv_value);
        // read from the drone (group 4 id 113, by parameter): height 120 m, distance 1000 m
        idleUntil(() -> height.getCurrentValue() == 120 && distance.getCurrentValue() == 1000 && heightValue.isEnabled());
        assertEquals(120, height.getCurrentValue(), 0);
        assertEquals(1000, distance.getCurrentValue(), 0);
        press(heightValue);
        press(height.findViewById(R.id.iv_add));
        // 121 m goes out as the height limit (group 4 id 5: index 5, a float)
        idleUntil(() -> received(4, 5, 5, 0, 0, 0xF2, 0x42) && DroneManager.getInstance().getStatus().getHeightLimit() == 121);
        assertTrue(received(4, 5, 5, 0, 0, 0xF2, 0x42));
        DroneStandIn.clearRequests();
        showTab(1);
        com.briritor.app.x8s.ui.view.ValueSeekBarView again = showTab(0).findViewById(R.id.vsb_height_limit);
        idleUntil(() -> received(4, 113, 5) && again.getCurrentValue() == 121);
        assertEquals("read back from the drone", 121, again.getCurrentValue(), 0);
    }

    /** Over USB the pre-flight check's bar sets the return height; the flight tab reads it back from the drone. */
    @Test
    public void preflightCheckSetsTheReturnHeight() throws Exception {
        overUsb();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTopBarFragment) {
                press(((MainTopBarFragment) f).getBinding().returnHomeButton);
            }
        }
        idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("fly_inspect") != null
                && host.getSupportFragmentManager().findFragmentByTag("fly_inspect").getView() != null);
        View check = host.getSupportFragmentManager().findFragmentByTag("fly_inspect").getView();
        android.widget.SeekBar bar = check.findViewById(R.id.sb_return_altitude);
        // the drone's kept return height (30 m, group 4 id 60) enables the bar at its start
        idleUntil(() -> received(4, 60) && bar.isShown() && bar.isEnabled());
        assertTrue(bar.isShown() && bar.isEnabled());
        assertEquals(0, bar.getProgress());
        long t = android.os.SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 1},
                {android.view.MotionEvent.ACTION_MOVE, 2}, {android.view.MotionEvent.ACTION_UP, 2}}) {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step[1] * 100, step[0], bar.getWidth() * step[1] / 4f, y, 0));
        }
        int metres = bar.getProgress() + 30;
        idleUntil(() -> received(4, 8));
        byte[] sent = DroneStandIn.requests().stream().filter(r -> r.group == 4 && r.msgId == 8).findFirst().get().body;
        assertEquals(metres, java.nio.ByteBuffer.wrap(sent, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getFloat(), 0);
        // the check's settings button opens the flight tab, whose return height is read from the drone
        press(check.findViewById(R.id.iv_more));
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container) instanceof SettingDialogFragment);
        com.briritor.app.x8s.ui.view.ValueSeekBarView returnHeight = showTab(0).findViewById(R.id.vsb_return_height_limit);
        idleUntil(() -> returnHeight.getCurrentValue() == metres);
        assertTrue(metres > 30);
        assertEquals(metres, returnHeight.getCurrentValue(), 0);
    }

    @Test
    public void cameraTabFormatsTheSdCard() throws Exception {
        View page = openSettings(1);
        page.findViewById(R.id.format_sdcard).performClick();
        confirmCommonDialog(page);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(received(2, 2));
        assertEquals("The SD card is formatted", toastText());
    }

    @Test
    public void remoteTabSetsTheScreenSticksMode() throws Exception {
        View page = openSettings(2);
        find(page, "Mode 3").performClick();
        confirmDialog();
        // over Wi-Fi the sticks are the screen's own: the mode is kept on the phone, not sent
        TextView leftOfRightStick = page.findViewById(R.id.tv_rocker_pattern);
        idleUntil(() -> "Turn left".contentEquals(leftOfRightStick.getText()));
        assertEquals("Turn left", leftOfRightStick.getText().toString());
        assertEquals(2, com.briritor.kernel.store.shared.SPStoreManager.getInstance().getInt("sp_key_rocker_mode", -1));
        assertFalse(received(4, 22));
    }

    @Test
    public void gimbalTabRaisesPitchSpeed() throws Exception {
        View page = openSettings(3);
        View bar = page.findViewById(R.id.vsb_pitch_speed);
        bar.findViewById(R.id.iv_add).performClick();
        int sent = (int) ((com.briritor.app.x8s.ui.view.ValueSeekBarView) bar).getCurrentValue();
        idleUntil(() -> received(9, 0x1c, sent));
        assertTrue("sent " + sent + ", received " + DroneStandIn.requests().size(), received(9, 0x1c, sent));
    }

    @Test
    public void batteryTabRaisesLowPowerWarning() throws Exception {
        View page = openSettings(4);
        com.briritor.app.x8s.ui.view.ValueSeekBarView bar = page.findViewById(R.id.vsb_low_power_warning);
        // the tab opens at the drone's level (read: group 4, id 23 with 1); the stand-in's is 25
        idleUntil(() -> bar.isEnabled() && bar.getCurrentValue() == 25);
        assertTrue(received(4, 23, 1));
        assertEquals(25, bar.getCurrentValue(), 0);
        View add = bar.findViewById(R.id.iv_add);
        assertTrue(add.isShown() && add.isEnabled());
        add.performClick();
        int level = (int) bar.getCurrentValue();
        // the drone's low-power level is taken only from its reply
        idleUntil(() -> DroneManager.getInstance().getAircraftState().getLowPower() == level);
        assertTrue(received(4, 24, level));
        assertEquals(level, DroneManager.getInstance().getAircraftState().getLowPower());
    }

    @Test
    public void deviceTabSetsLiveViewQuality() throws Exception {
        View page = openSettings(5);
        find(page, "1024x576").performClick();
        idleUntil(() -> AppSettings.getInstance().getFpvQuality() == 1);
        assertTrue(received(2, 114, 0, 0, 0, 0, 0, 4));
        assertEquals(1, AppSettings.getInstance().getFpvQuality());
    }

    @Test
    public void flightTabSwitchSetsTheFlagsAndTheResetClearsThem() throws Exception {
        View page = openSettings(0);
        View lamp = page.findViewById(R.id.swb_drone_lamp);
        idleUntil(() -> lamp.isShown() && lamp.isEnabled() && received(4, 19));
        assertFalse(lamp.isSelected());
        lamp.performClick();
        // the flags (1024, a short) go out under group 4 id 18; the switch follows the reply
        idleUntil(() -> received(4, 18, 0, 4) && lamp.isSelected());
        assertTrue(lamp.isSelected());
        DroneStandIn.clearRequests();
        View reset = page.findViewById(R.id.btn_reset_params);
        idleUntil(() -> reset.isShown() && reset.isEnabled());
        reset.performClick();
        confirmDialog();
        // group 4 id 10; the tab reads the settings again, the flags back at 0 (id 19)
        idleUntil(() -> received(4, 10) && received(4, 19) && !lamp.isSelected());
        assertFalse(lamp.isSelected());
    }

    /** Over USB (on Wi-Fi the row is disabled) the sensitivity page opens and its yaw bar reaches the drone. */
    @Test
    public void sensitivityPageYawBarReachesTheDrone() throws Exception {
        overUsb();
        View page = openSettings(0);
        View open = page.findViewById(R.id.tv_handle_setting_sensitivity);
        idleUntil(() -> open.isShown() && open.isEnabled());
        press(open);
        androidx.fragment.app.FragmentManager fm = androidx.fragment.app.FragmentManager.findFragment(page).getChildFragmentManager();
        idleUntil(() -> fm.findFragmentById(R.id.second_container) instanceof SensitivityFragment
                && fm.findFragmentById(R.id.second_container).getView() != null);
        View yaw = fm.findFragmentById(R.id.second_container).getView().findViewById(R.id.sbv_yaw_sens);
        View add = yaw.findViewById(R.id.iv_add);
        idleUntil(() -> add.isShown() && add.isEnabled());
        press(add);
        int sent = ((android.widget.SeekBar) yaw.findViewById(R.id.seek_bar)).getProgress() + 10;
        // the yaw sensitivity (percent) goes out under group 4 id 48; the drone state takes it from the reply
        idleUntil(() -> received(4, 48, sent) && DroneManager.getInstance().getAircraftState().getYawSensitivity() == sent);
        assertEquals(sent, DroneManager.getInstance().getAircraftState().getYawSensitivity());
    }

    @Test
    public void cameraTabResetRestoresTheCameraSettings() throws Exception {
        View page = openSettings(1);
        android.widget.RadioGroup exposure = page.findViewById(R.id.segment_quick_switch);
        android.widget.RadioButton manual = (android.widget.RadioButton) exposure.getChildAt(0);
        idleUntil(() -> manual.isShown() && manual.isEnabled());
        manual.performClick();
        // manual exposure (group 2 id 99, 1) is kept by the camera and shown from its parameters
        idleUntil(() -> received(2, 99, 1) && manual.isChecked());
        View reset = page.findViewById(R.id.btn_reset_params);
        assertTrue(reset.isShown() && reset.isEnabled());
        reset.performClick();
        confirmDialog();
        // group 2 id 109: the camera's settings are back at their defaults (auto exposure)
        idleUntil(() -> received(2, 109) && ((android.widget.RadioButton) exposure.getChildAt(1)).isChecked());
        assertTrue(((android.widget.RadioButton) exposure.getChildAt(1)).isChecked());
    }

    /** On the resolution page a tap on a title with frame rates under it chooses none of them. */
    @Test
    public void resolutionTitleWithFrameRatesLeavesTheChosenOne() throws Exception {
        pickCameraMode(R.string.flight_screen_mode_video);   // the resolution row shows in video mode
        View page = openSettings(1);
        View open = page.findViewById(R.id.video_size_layout);
        idleUntil(() -> open.isShown() && open.isEnabled());
        press(open);
        androidx.fragment.app.FragmentManager fm = androidx.fragment.app.FragmentManager.findFragment(page).getChildFragmentManager();
        idleUntil(() -> fm.findFragmentById(R.id.second_container) instanceof ResolutionFragment
                && find(fm.findFragmentById(R.id.second_container).getView(), "1080P（1920x1080）") != null);
        View list = fm.findFragmentById(R.id.second_container).getView();
        View uhd30 = find(((View) find(list, "4K（3840x2160）").getParent()).findViewById(R.id.video_frame_group), "30FPS");
        press(uhd30);   // 4K 30FPS (key 8) goes to the camera and shows chosen
        idleUntil(() -> received(2, 23, 8) && uhd30.isSelected());
        DroneStandIn.clearRequests();
        View title = find(list, "1080P（1920x1080）");
        press(title);
        idle(300);
        View fhd30 = find(((View) title.getParent()).findViewById(R.id.video_frame_group), "30FPS");
        assertFalse("1080P 30FPS shown chosen", fhd30.isSelected());
        assertTrue(uhd30.isSelected());
        assertFalse(received(2, 23));
        press(host.findViewById(R.id.empty_view));
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container) == null);
        pickCameraMode(R.string.flight_screen_mode_photo);   // the camera back in photo mode for the next test
    }

    /** The exposure switch's auto choice (the unlock) leaves the focus unlocked once the drone replies. */
    @Test
    public void exposureAutoLeavesTheFocusUnlocked() throws Exception {
        android.widget.RadioGroup exposure = openSettings(1).findViewById(R.id.segment_quick_switch);
        android.widget.RadioButton manual = (android.widget.RadioButton) exposure.getChildAt(0);
        android.widget.RadioButton auto = (android.widget.RadioButton) exposure.getChildAt(1);
        androidx.lifecycle.LiveData<Boolean> locked =
                new androidx.lifecycle.ViewModelProvider(host).get(app.camera.viewmodel.CameraSettingsViewModel.class).focusLocked;
        idleUntil(() -> manual.isShown() && manual.isEnabled() && auto.isChecked());
        press(manual);
        idleUntil(() -> received(2, 99, 1) && Boolean.TRUE.equals(locked.getValue()));
        assertEquals(Boolean.TRUE, locked.getValue());
        press(auto);
        idleUntil(() -> received(2, 99, 0) && Boolean.FALSE.equals(locked.getValue()));
        assertEquals("focus lock after the unlock's reply", Boolean.FALSE, locked.getValue());
    }

    @Test
    public void droneWifiPageShowsAndSetsTheNameAndPassword() throws Exception {
        View device = openSettings(5);
        View row = device.findViewById(R.id.wifi_setting_layout);
        idleUntil(row::isEnabled);
        assertTrue(row.isShown() && row.isEnabled());
        row.performClick();
        androidx.fragment.app.FragmentManager fm = androidx.fragment.app.FragmentManager.findFragment(device).getChildFragmentManager();
        idleUntil(() -> fm.findFragmentById(R.id.second_container) instanceof WifiSettingFragment
                && fm.findFragmentById(R.id.second_container).getView() != null);
        View wifi = fm.findFragmentById(R.id.second_container).getView();
        TextView name = wifi.findViewById(R.id.wifi_name_update_label);
        TextView password = wifi.findViewById(R.id.wifi_password_label);
        // the page asks the drone (group 14 id 4, state 2) and shows its name without the prefix
        idleUntil(() -> received(14, 4, 2) && "STANDIN".contentEquals(name.getText()));
        assertEquals("12345678", password.getText().toString());
        // a name under three characters keeps Submit off, also when the password is typed after it
        name.setText("ab");
        password.setText("secret99");
        View submit = find(wifi, "Submit");
        idle(100);
        assertFalse(submit.isEnabled());
        name.setText("Hangar2");
        idleUntil(() -> submit.isShown() && submit.isEnabled());
        submit.performClick();
        // sent with the prefix (state 0), kept by the drone, and the page says so
        idleUntil(() -> ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(), "Wi-Fi settings updated") != null);
        assertEquals("X8Min_Hangar2 secret99", DroneStandIn.wifi());
        assertNotNull(find(ShadowToast.getLatestToast().getView(), "Wi-Fi settings updated"));
    }

    @Test
    public void findDroneBeepsAndStops() throws Exception {
        // the user lets the app know the phone's location (the map asks for it)
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        View row = openSettings(5).findViewById(R.id.rl_find_drone);
        assertTrue(row.isShown() && row.isEnabled());
        row.performClick();
        ActivityController<com.briritor.app.x8s.ui.activity.FindDroneActivity> find =
                Robolectric.buildActivity(com.briritor.app.x8s.ui.activity.FindDroneActivity.class,
                        Shadows.shadowOf(host).getNextStartedActivity()).setup();
        try {
            TextView beep = find.get().findViewById(R.id.btn_chirp);
            // the screen asks the drone whether it beeps (group 3, id 89), then the user turns it on and off (id 88)
            idleUntil(() -> received(3, 89) && beep.isActivated());
            assertTrue(beep.isShown() && beep.isEnabled());
            beep.performClick();
            idleUntil(() -> received(3, 88, 1) && "Stop beeping".contentEquals(beep.getText()));
            assertEquals("Stop beeping", beep.getText().toString());
            beep.performClick();
            idleUntil(() -> received(3, 88, 0) && "Beep".contentEquals(beep.getText()));
            assertEquals("Beep", beep.getText().toString());
        } finally {
            find.pause().stop().destroy();
        }
    }

    // --- the calibrations ---

    @Test
    public void compassCalibrationRunsItsSteps() throws Exception {
        openSettings(0).findViewById(R.id.btn_compass_calibration).performClick();
        View page = shown("compass_calibrate");
        page.findViewById(R.id.btn_calibrate).performClick();
        // start compass (type 0, start 1, manual 0), then the drone leads through its steps
        TextView title = page.findViewById(R.id.tv_result_tip);
        idleUntil(() -> "Calibration succeeded".contentEquals(title.getText()));
        assertTrue(received(13, 5, 0, 1, 0));
        assertTrue(received(13, 5, 0, 2, 0));
        assertEquals("Calibration succeeded", title.getText().toString());
    }

    @Test
    public void gimbalCalibrationReachesTheEnd() throws Exception {
        // the row is enabled while the drone is on the ground (flight phase 1) and shows under the slider
        View row = openSettings(3).findViewById(R.id.tv_calibration);
        idleUntil(row::isEnabled);
        assertTrue(row.isShown() && row.isEnabled() && row.getGlobalVisibleRect(new android.graphics.Rect()));
        row.performClick();
        View page = shown("gimbal_calibrate");
        page.findViewById(R.id.btn_start_calibration).performClick();
        // started (0), then the gimbal's progress is polled until it reports the end (status 8)
        TextView result = page.findViewById(R.id.tv_result_tip);
        idleUntil(() -> result.getText().toString().startsWith("Calibration succeeded"));
        assertTrue(received(9, 48, 0));
        assertTrue(received(9, 49));
        assertTrue(result.isShown());
    }

    /** The gimbal's gain reset, taken by the drone, closes the settings and opens the level adjustment; the screen then going away in the background takes it along. */
    @Test
    public void gimbalGainResetOpensTheLevelAdjustmentThatGoesWithTheScreen() throws Exception {
        View page = openSettings(3);
        app.x8s.databinding.GimbalSettingBinding gimbal = androidx.databinding.DataBindingUtil.getBinding(page);
        idleUntil(gimbal.labelSecond::isEnabled);
        press(gimbal.labelSecond);
        androidx.fragment.app.FragmentManager fm = androidx.fragment.app.FragmentManager.findFragment(page).getChildFragmentManager();
        idleUntil(() -> fm.findFragmentById(gimbal.rightLayout.getId()) instanceof ProgressSettingFragment
                && fm.findFragmentById(gimbal.rightLayout.getId()).getView() != null);
        app.x8s.databinding.GimbalAdvancedSettingBinding gain = androidx.databinding.DataBindingUtil.getBinding(fm.findFragmentById(gimbal.rightLayout.getId()).getView());
        press(gain.resetButton);
        shown("gimbal_xyz_adjust");

        flightScreen.pause().saveInstanceState(new android.os.Bundle()).stop().destroy();
        assertTrue(host.isDestroyed());
    }

    @Test
    public void aircraftCalibrationMovesToTheNextFace() throws Exception {
        // device tab, maintenance page, its aircraft calibration row (host event 13)
        View device = openSettings(5);
        device.findViewById(R.id.maintenance_mode_layout).performClick();
        idleUntil(() -> device.findViewById(R.id.aircraft_calibration_layout) != null);
        device.findViewById(R.id.aircraft_calibration_layout).performClick();
        View page = shown("drone_calibrate");
        page.findViewById(R.id.img_set_aircraft_calibration).performClick();
        page.findViewById(R.id.btn_start_calibration_toggle).performClick();
        // six faces (type 1) started; the first reply has face 1 done, so face 2 is asked for
        TextView title = page.findViewById(R.id.tv_calibration_title);
        idleUntil(() -> "Face 2: place the drone upside down".contentEquals(title.getText()));
        assertTrue(received(13, 5, 1, 1, 0));
        assertEquals("Face 2: place the drone upside down", title.getText().toString());
        // leaving mid-run asks first, then quits the calibration on the drone
        page.findViewById(R.id.btn_calibration_return).performClick();
        confirmDialog();
        idleUntil(() -> received(13, 5, 1, 4, 0));
        assertTrue(received(13, 5, 1, 4, 0));
    }

    // --- with the drone gone ---

    @Test
    public void liveViewQualityStaysWhenTheDroneIsGone() throws Exception {
        DroneStandIn.stop();
        try {
            View page = openSettings(5);
            View chosen = find(page, "1024x576");
            chosen.performClick();
            // no reply: the command fails and the tab goes back to the quality in force
            idleUntil(() -> !chosen.isSelected());
            assertFalse(chosen.isSelected());
            assertEquals(0, AppSettings.getInstance().getFpvQuality());
        } finally {
            DroneStandIn.start();
        }
    }

    /**
     * Over USB, on the live view: a swipe left enters full screen and a swipe right leaves it; with
     * spot metering set on the camera tab, a tap places the metering point where tapped, which the drone keeps;
     * no tap sends a tracking box (group 15, id 3).
     */
    @Test
    public void liveViewSwipesToFullScreenAndATapPlacesTheMeteringPointWhichTapsHoldAndTakeAway() throws Exception {
        AppSettings.getInstance().setAppFirstStart(false);   // the first-start guide was read before
        overUsb();
        View video = host.getVideoView();
        stroke(video, 500, 300);
        idleUntil(() -> toastShows(host.getString(R.string.x8_in_fullscreen)));
        assertTrue(toastShows(host.getString(R.string.x8_in_fullscreen)));
        stroke(video, 300, 500);
        idleUntil(() -> toastShows(host.getString(R.string.x8_out_fullscreen)));
        assertTrue(toastShows(host.getString(R.string.x8_out_fullscreen)));

        View metering = openSettings(1).findViewById(R.id.metering_mode_view);
        press(metering.findViewById(R.id.value_container));
        View picker = metering.findViewById(R.id.value_picker_view);
        // the tab shows the drone's metering first (its first report would take back an earlier pick)
        idleUntil(() -> picker.isShown() && picker.getHeight() > 0 && ((com.briritor.app.x8s.ui.view.ValuePickerView) picker).getSelectedIndex() >= 0);
        stroke(picker, 1, 1);   // a tap on the picker's left end: its first item, Spot (mode 2)
        View screen = host.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        idleUntil(() -> {
            screen.draw(frame);   // the screen's frames run the picker's scroll, which commits the item
            return received(2, 71, 2);
        });
        press(host.findViewById(R.id.empty_view));   // a tap beside the panel closes it
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container) == null);
        // the screen places the point once the drone's camera state reports Spot back
        idleUntil(new androidx.lifecycle.ViewModelProvider(host).get(app.camera.viewmodel.CameraViewModel.class)::isRecording);
        stroke(video, 400, 400);
        View point = host.findViewById(R.id.x8_iv_interest_metering);
        idleUntil(() -> point.isShown() && point.isLaidOut() && DroneStandIn.meteringPoint()[1] != 0);
        assertTrue(point.isShown());
        assertEquals("the place on the 4:3 picture (padded 133 px each side), 267 of the 800-px scale, and half down",
                java.util.Arrays.toString(new byte[]{2, 85, 127}), java.util.Arrays.toString(DroneStandIn.meteringPoint()));
        assertFalse(received(15, 3));
        press(point);   // a tap on the point holds it (2, 107 with 1), a second takes it away (0)
        idleUntil(() -> received(2, 107, 1));
        press(point);
        idleUntil(() -> received(2, 107, 0));
        assertFalse(point.isShown());
        // from its second placement on (the first takes a 220-px size) the point is centred where tapped
        int[] at = new int[2];
        for (int x : new int[]{200, 650}) {
            stroke(video, x, x);
            idleUntil(() -> point.isShown() && !point.isLayoutRequested() && DroneStandIn.meteringPoint()[1] == (byte) ((x - 133) * 255 / 800));
            point.getLocationInWindow(at);
            assertEquals(x, at[0] + point.getWidth() / 2f, 3);
            video.getLocationInWindow(at);
            float y = at[1] + video.getHeight() / 2f;
            point.getLocationInWindow(at);
            assertEquals(y, at[1] + point.getHeight() / 2f, 3);
        }
        // taps in the black bars beside the picture, and on the open settings panel, reach no live view
        long meterings = DroneStandIn.requests().stream().filter(r -> r.group == 2 && r.msgId == 71).count();
        point.getLocationInWindow(at);
        int pointX = at[0];
        stroke(video, 60, 60);
        stroke(video, 740, 740);
        openSettings(1);
        stroke(host.findViewById(R.id.hr_divider), 0, 0);
        idle(500);
        assertEquals(meterings, DroneStandIn.requests().stream().filter(r -> r.group == 2 && r.msgId == 71).count());
        point.getLocationInWindow(at);
        assertEquals(pointX, at[0]);
        assertNotNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container));
        stroke(host.findViewById(R.id.empty_view), 10, 10);   // a tap beside the panel still closes it
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container) == null);
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container));
    }

    // --- helpers ---

    /** Opens the settings from the flight screen's top bar (its drone icon, host event 7), then taps the tab. */
    private View openSettings(int tab) throws Exception {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTopBarFragment) {
                ((MainTopBarFragment) f).getBinding().droneStatusIcon.performClick();
            }
        }
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container) != null);
        return showTab(tab);
    }

    /** Picks a camera mode on the flight screen's mode picker (its camera-mode button), then closes the picker. */
    private void pickCameraMode(int mode) throws Exception {
        press(host.findViewById(R.id.ib_camera_mode));
        idle(300);
        View picker = host.findViewById(R.id.fragment_setting_container);
        press(find(picker, host.getString(mode)));
        idle(300);
        press(picker.findViewById(R.id.empty_view));
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container) == null);
    }

    /** Taps a tab of the open settings dialog. */
    private View showTab(int tab) throws Exception {
        SettingDialogFragment dialog = (SettingDialogFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container);
        assertNotNull("no settings dialog", dialog);
        idleUntil(() -> dialog.getView() != null);
        View button = dialog.getView().findViewById(new int[]{R.id.rb_fc, R.id.rb_shoot, R.id.rb_rc, R.id.rb_gimbal, R.id.rb_battery, R.id.rb_other}[tab]);
        button.setPressed(true);
        button.performClick();
        Class<?> type = new Class<?>[]{FlightControlFragment.class, ShootSettingFragment.class, RockerSettingFragment.class,
                GimbalSettingFragment.class, BatterySettingFragment.class, SettingsFragment.class}[tab];
        idleUntil(() -> type.isInstance(dialog.getChildFragmentManager().findFragmentById(R.id.setting_fragment_container))
                && dialog.getChildFragmentManager().findFragmentById(R.id.setting_fragment_container).getView() != null);
        idle(300);
        return dialog.getChildFragmentManager().findFragmentById(R.id.setting_fragment_container).getView();
    }

    /** The view of the dialog the flight screen shows under the given tag. */
    private View shown(String tag) throws Exception {
        idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null
                && host.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no " + tag, dialog);
        idle(200);
        return dialog.getView();
    }

    /** Taps the confirming (right) button of the dialog the page showed. */
    private static void confirmDialog() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle(100);
    }

    /** Taps the positive button of the confirmation the page showed. */
    private static void confirmCommonDialog(View page) throws Exception {
        androidx.fragment.app.FragmentManager fm = androidx.fragment.app.FragmentManager.findFragment(page).getChildFragmentManager();
        idleUntil(() -> fm.getFragments().stream().anyMatch(f -> f instanceof app.dialog.CommonDialogFragment
                && ((app.dialog.CommonDialogFragment) f).getDialog() != null));
        app.dialog.CommonDialogFragment dialog = (app.dialog.CommonDialogFragment) fm.getFragments().stream()
                .filter(f -> f instanceof app.dialog.CommonDialogFragment).findFirst().orElse(null);
        assertNotNull("no confirmation", dialog);
        String positive = page.getContext().getString(R.string.ensure);
        find(dialog.getDialog().getWindow().getDecorView(), positive).performClick();
        idle(100);
    }

    /** Presses a view as a user can: only one that is shown and enabled. */
    private static void press(View v) {
        assertTrue("shown: " + v, v.isShown());
        assertTrue("enabled: " + v, v.isEnabled());
        v.performClick();
    }

    /** A finger on the screen along a view at half its height, from x0 to x1 (a swipe), or lifted where it went down (a tap). */
    private static void stroke(View view, float x0, float x1) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 10, action, at[0] + x0 + (x1 - x0) * i / 5, y, 0);
            view.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static boolean toastShows(String text) {
        return ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(), text) != null;
    }

    private static String toastText() {
        return ((TextView) find(ShadowToast.getLatestToast().getView(), "The SD card is formatted")).getText().toString();
    }

    private static boolean received(int group, int id, int... payload) {
        for (DroneStandIn.Request request : DroneStandIn.requests()) {
            byte[] body = request.body;
            if (body.length < 2) {
                continue;
            }
            if ((body[0] & 0xFF) != group || (body[1] & 0xFF) != id || body.length < 4 + payload.length) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < payload.length; i++) {
                same &= (body[4 + i] & 0xFF) == payload[i];
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main thread run, its clock going 5 times as fast as the link's. */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The gimbal reset confirmed as the drone goes away: its failure, come after the settings closed, shows its toast */
    @Test
    public void gimbalResetFailingAfterTheSettingsClosedShowsItsToast() throws Exception {
        View page = openSettings(3);
        app.x8s.databinding.GimbalSettingBinding gimbal = androidx.databinding.DataBindingUtil.getBinding(page);
        idleUntil(() -> gimbal.actionButton.isShown() && gimbal.actionButton.isEnabled());
        press(gimbal.actionButton);
        DroneStandIn.stop();   // the drone goes out of reach: the reset gets no reply
        try {
            press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
            press(host.findViewById(R.id.empty_view));   // the user closes the settings
            idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container) == null);
            assertNull(host.getSupportFragmentManager().findFragmentById(R.id.fragment_setting_container));
            String failed = host.getString(R.string.x8_gimbale_settting_rest_params_result_failed);
            idleUntil(() -> toastShows(failed));
            assertTrue(toastShows(failed));
        } finally {
            DroneStandIn.start();
        }
    }
}
