package com.briritor.app.x8s.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.briritor.app.UsbLinkShadow;
import com.briritor.app.ui.main.HostNewMainActivity;
import com.briritor.cloud.CloudServer;
import com.briritor.kernel.store.shared.SPStoreManager;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import aircraft.state.DroneManager;
import app.camera.main.MainTopBarFragment;
import app.config.AppConfig;
import standin.DroneStandIn;

/**
 * A user with the remote controller plugged into the phone's USB port: Start flight on the home
 * screen's default product opens the flight screen, which links to the stand-in drone over USB.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land", shadows = UsbLinkShadow.class)
public class StartFlightTest {

    @BeforeClass
    public static void startServices() throws Exception {
        CloudServer cloud = CloudServer.start(0, new File("target/cloud"));
        System.setProperty("briritor.cloud.url", cloud.getUrl());
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    /**
     * The app started afresh (no link nor stick simulator left by an earlier screen), the drone just switched on; the
     * home screen on its default page; the remote controller plugged in; location allowed.
     */
    @Before
    public void usbProduct() throws Exception {
        garrolix.AoaConnector.getInstance().reset();
        AppConfig.simulatorMode = false;
        DroneManager.getInstance().disconnect();
        DroneStandIn.stop();
        DroneStandIn.start();
        SPStoreManager.getInstance().saveInt("sp_key_product_position", 1);
        UsbLinkShadow.plugInRemoteController();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The screens opened, closed after the test as the system would. */
    @org.junit.After
    public void closeScreens() throws InterruptedException {
        new FlightScreenTest().closeScreens();
    }

    /** Lets the app's main thread run, its clock moving with the real one, until done or 15 s. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Start flight, Back, Start flight again: each time the flight screen links over USB and the camera gets the phone's clock. */
    @Test
    public void startFlightOnTheDefaultProductLinksOverUsbEachTime() throws InterruptedException {
        HostNewMainActivity home = FlightScreenTest.open(HostNewMainActivity.class, null);
        View start = home.findViewById(com.briritor.app.R.id.btn_check);
        for (int round = 1; round <= 3; round++) {
            assertTrue("Start flight is shown and enabled", start.isShown() && start.isEnabled());
            DroneStandIn.clearRequests();
            java.time.OffsetDateTime now = java.time.OffsetDateTime.now().withNano(0);
            start.performClick();

            X8mMainActivity flight = FlightScreenTest.open(X8mMainActivity.class, Shadows.shadowOf(home).getNextStartedActivity());
            TextView status = flight.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainTopBarFragment)
                    .map(f -> ((MainTopBarFragment) f).getBinding().flightStatusText).findFirst().get();
            String ready = flight.getString(com.briritor.app.x8s.R.string.x8_fly_status_can_fly);
            idleUntil(() -> DroneManager.getInstance().getConnectState().isConnectDrone()
                    && status.getText().toString().startsWith(ready) && !FlightScreenTest.received(2, 112).isEmpty());

            assertTrue("round " + round + " linked over USB", DroneStandIn.usbLinked() && DroneManager.getInstance().getConnectState().isConnectDrone());
            assertFalse("not in the Wi-Fi mode", AppConfig.testMode);
            assertTrue("the top bar shows the drone connected and ready (its positioning after): " + status.getText(), status.isShown() && status.getText().toString().startsWith(ready));
            assertFalse("round " + round + ": the camera got the phone's clock", FlightScreenTest.received(2, 112).isEmpty());
            assertEquals(now.getOffset(), DroneStandIn.clock().getOffset());
            assertTrue(DroneStandIn.clock() + " from " + now, !DroneStandIn.clock().isBefore(now) && DroneStandIn.clock().isBefore(now.plusMinutes(1)));
            FlightScreenTest.back(flight);
        }
    }
}
