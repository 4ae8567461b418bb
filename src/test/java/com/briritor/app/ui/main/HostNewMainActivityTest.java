/*
 * Builds HostNewMainActivity under Robolectric and checks where its buttons lead, what its labels
 * show for the stored product, and how its firmware status follows a list served by a local
 * CloudServer. Started activities are read from the activity's shadow rather than launched; where
 * a test goes further, it builds the next screen by hand from that intent. Before each test the
 * stored product position is set to 1 and the saved firmware list to empty, because the store
 * outlives each test's Application.
 */
package com.briritor.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briritor.app.R;
import com.briritor.host.HostConstants;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.libdownfw.update.DownloadFwSelectActivity;
import com.briritor.libdownfw.update.FindeNewFwDownActivity;
import com.briritor.cloud.CloudServer;
import com.briritor.network.CloudRule;
import com.briritor.network.DownFwService;
import com.briritor.libperson.ui.setting.PersonSettingNewActivity;
import com.briritor.network.entity.UpfirewareDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import app.util.StoragePaths;

import app.config.AppConfig;

/**
 * The home screen as the application wires it: its buttons open their screens through the Router,
 * its labels follow the stored product, and its firmware status follows the saved cloud list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class HostNewMainActivityTest {

    /** The store outlives each test's Application: start each test from the defaults. */
    @Before
    public void defaults() {
        SPStoreManager.getInstance().saveInt("sp_key_product_position", 1);
        HostConstants.saveFirmwareDetail(Collections.emptyList());
    }

    /**
     * These are granted all at once before the rationale's confirm button is tapped, and the test
     * then expects the flight screen to start straight away.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Setup followed by an idle, so work posted during creation has run before a test clicks or
     * reads views.
     */
    private static HostNewMainActivity start() {
        HostNewMainActivity home = Robolectric.buildActivity(HostNewMainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(HostNewMainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void accountButtonOpensTheSettingsScreenThroughTheRouter() {
        HostNewMainActivity home = start();
        home.findViewById(R.id.btn_account).performClick();

        // Read as an IntentForResult so the request code, 10010, is checked along with the target
        // class.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PersonSettingNewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10010, started.requestCode);
    }

    @Test
    public void checkButtonExplainsThePermissionsFirstThenOpensTheFlightScreen() {
        // With the permission-checked flag false, the click must show the rationale tagged
        // permission_request and start nothing yet.
        SPStoreManager.getInstance().saveBoolean("sp_permission_checked", false);
        HostNewMainActivity home = start();
        home.findViewById(R.id.btn_check).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rationale = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("permission_request");
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        // After confirm, the flag must be stored as true.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        rationale.getView().findViewById(R.id.btn_confirm).performClick();

        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("com.briritor.app.x8s.ui.activity.X8mMainActivity", next.getComponent().getClassName());
        assertTrue(SPStoreManager.getInstance().getBoolean("sp_permission_checked", false));
    }

    @Test
    public void labelsFollowTheStoredProductEvenAtTheFirstPage() {
        // Position 0 overrides the default of 1 set in defaults(), so the labels are checked for
        // the first page.
        SPStoreManager.getInstance().saveInt("sp_key_product_position", 0);
        HostNewMainActivity home = start();

        assertEquals(AppConfig.getModelName(0), text(home, R.id.tv_model_name));
        assertEquals(home.getString(R.string.host_product_title_0), text(home, R.id.tv_product_title));
    }

    @Test
    public void contactPopupWithoutAStoredRegionHidesThePhone() {
        HostNewMainActivity home = start();
        home.findViewById(R.id.btn_contact).performClick();

        // No region is saved in this test, so the popup, taken from the application shadow's
        // latest popup window, must hide the phone line.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.tv_contract_phone).getVisibility());
    }

    /**
     * The cloud's list arrives after the first show and the offer follows it; the download runs to
     * its finished screen, and back home the flight can start.
     */
    @Test
    public void firmwareOfferedOnArrivalIsDownloadedToTheEnd() throws Exception {
        // A fresh temporary folder holds the cloud's files; the URL property and initUrl point the
        // app at this server before the activity is built.
        Path folder = Files.createTempDirectory("cloud");
        CloudServer cloud = CloudServer.start(0, folder.toFile());
        System.setProperty(HostConstants.URL_PROPERTY, cloud.getUrl());
        HostConstants.initUrl();
        // A 64 KiB file of zeros and a one-entry firmware list naming it; the local copy is
        // deleted and the service state reset to UnStart, so the download starts from nothing.
        Files.write(folder.resolve("fc.bin"), new byte[64 * 1024]);
        Files.write(folder.resolve("firmware.json"), "[{\"type\":1,\"model\":2,\"sysName\":\"FC\",\"fileName\":\"fc.bin\"}]".getBytes());
        new File(StoragePaths.getFirmwarePath("fc.bin")).delete();
        DownFwService.setState(DownFwService.DownState.UnStart);
        // The controller is kept so the home screen can be paused, resumed and destroyed later;
        // await blocks until the status text becomes the new-firmware offer.
        ActivityController<HostNewMainActivity> controller = Robolectric.buildActivity(HostNewMainActivity.class).setup();
        HostNewMainActivity home = controller.get();
        String offer = home.getString(R.string.host_find_new_fwname);
        CloudRule.await(() -> offer.equals(text(home, R.id.tv_firmware)));

        home.findViewById(R.id.tv_firmware).performClick();
        Activity select = Robolectric.buildActivity(DownloadFwSelectActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        select.findViewById(com.briritor.libdownfw.R.id.fw_select_button).performClick();
        Activity down = Robolectric.buildActivity(FindeNewFwDownActivity.class,
                Shadows.shadowOf(select).getNextStartedActivity()).setup().get();
        // The service is built from the intent the download screen started and run by hand with
        // start id 1. The loop polls at most 3000 times at 5 ms, about 15 seconds, while the state
        // is Downing; if the state is not yet Downing when the loop begins, it does not wait at
        // all. The idle afterwards runs the screen's posted updates.
        Robolectric.buildService(DownFwService.class, Shadows.shadowOf(down).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 3000 && DownFwService.getState() == DownFwService.DownState.Downing; i++) {
            Thread.sleep(5);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(down.getString(com.briritor.libdownfw.R.string.host_down_fwname_finish),
                ((TextView) down.findViewById(com.briritor.libdownfw.R.id.fw_down_button)).getText().toString());
        // A pause and resume, as when coming back home; the check button must then be enabled.
        controller.pause().resume();
        assertTrue(home.findViewById(R.id.btn_check).isEnabled());
        // The activity is torn down before the server stops.
        controller.pause().stop().destroy();
        cloud.stop();
    }
}
