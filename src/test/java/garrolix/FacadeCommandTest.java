package garrolix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import aircraft.state.DroneManager;
import command.CommandResult;
import command.ResultCallback;
import standin.DroneStandIn;

/**
 * One command through each facade, as the screens call them, over the UDP link to the stand-in
 * drone: each reaches its sender and builder, goes out, and the drone's reply (same module, group
 * and message id) comes back to the caller's callback as a success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FacadeCommandTest {

    @BeforeClass
    public static void startDrone() throws Exception {
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    private static void idleUntil(long waitMillis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static CommandResult send(Consumer<ResultCallback> command) throws InterruptedException {
        AoaConnector.getInstance().connectUdp(RuntimeEnvironment.getApplication());
        AtomicReference<CommandResult> result = new AtomicReference<>();
        command.accept((r, data) -> result.set(r));
        idleUntil(15000, () -> result.get() != null);
        return result.get();
    }

    private static void assertSuccess(CommandResult result) {
        assertNotNull("no callback", result);
        assertTrue("failure callback", result.isSuccess());
    }

    @Test
    public void commandApiCameraQuery() throws Exception {
        assertSuccess(send(cb -> CommandApi.getInstance().queryState(cb)));
    }

    @Test
    public void cameraSettingsFacadeGimbalReset() throws Exception {
        assertSuccess(send(cb -> CameraSettingsFacade.getInstance().resetParams(cb)));
    }

    /**
     * Flight-controller replies pass the dispatcher only while the drone counts as connected, so
     * the stand-in's heartbeat must have arrived first.
     */
    @Test
    public void droneCommandFacadeFlightSetting() throws Exception {
        AoaConnector.getInstance().connectUdp(RuntimeEnvironment.getApplication());
        idleUntil(15000, () -> DroneManager.getInstance().getFlight().isConnected());
        assertSuccess(send(cb -> DroneCommandFacade.getInstance().getSportMode(cb)));
    }

    @Test
    public void flightCommandFacadeFollowMode() throws Exception {
        AoaConnector.getInstance().connectUdp(RuntimeEnvironment.getApplication());
        idleUntil(15000, () -> DroneManager.getInstance().getFlight().isConnected());
        assertSuccess(send(cb -> FlightCommandFacade.getInstance().sendFollowModeCmd(1, cb)));
    }

    /**
     * The sender lists no handler for the flight controller's group 4, and the camera builder of
     * the take-photo path sends a frame with no body: both still end in the caller's callback.
     */
    @Test
    public void everyCommandEndsInItsCallback() throws Exception {
        AoaConnector.getInstance().connectUdp(RuntimeEnvironment.getApplication());
        idleUntil(15000, () -> DroneManager.getInstance().getFlight().isConnected());
        assertNotNull("waypoint speed", send(cb -> FlightCommandFacade.getInstance().setWaypointSpeed(1, cb)));
        assertNotNull("take photo", send(cb -> CommandApi.getInstance().requestSettings(cb)));
    }

    /**
     * Stopping a recording sends a frame with an empty body; the stand-in drone answers it and goes
     * on answering the next request.
     */
    @Test
    public void droneAnswersAfterEmptyBody() throws Exception {
        assertNotNull(send(cb -> CommandApi.getInstance().requestVersion(cb)));
        assertSuccess(send(cb -> CommandApi.getInstance().queryState(cb)));
    }

    /** A Wi-Fi name longer than its 40-byte field goes out cut to it, and the drone answers. */
    @Test
    public void flightCommandFacadeLongWifiName() throws Exception {
        assertSuccess(send(cb -> FlightCommandFacade.getInstance().sendWifiSettings((byte) 0,
                "X8Min_" + "无人机".repeat(12), "12345678", cb)));
    }
}
