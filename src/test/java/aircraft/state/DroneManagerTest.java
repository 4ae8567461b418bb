/*
 * Drives the DroneManager singleton through a MessageDispatcher with frames built the way the link
 * delivers them, then reads its flight state and link callbacks. Each frame is packed as a
 * module-to-app command, decoded back by PacketDecoder, and its inner payload handed to
 * onBytesReceived. The singleton keeps its state and callbacks from one test to the next, so tests
 * clear the flight state or unregister what they add. They idle the Robolectric main looper before
 * checking anything delivered on the main thread.
 */
package aircraft.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.command.BaseCommand;
import app.command.CommandPacket;
import app.jaldeno.MessageDispatcher;
import app.message.FcSportState;
import app.message.GimbalSensorInfo;
import app.playback.frame.Packet;
import app.usb.PacketDecoder;
import app.x8.callback.ConnectStateCallback;
import app.x8.callback.StatusCallback;
import com.briritor.x8sdk.entity.ConectState;
import java.time.Duration;

/**
 * DroneManager fed the way the link feeds it: a flight-controller telemetry frame goes into a
 * MessageDispatcher, which updates the flight state and, on the main thread, the registered
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DroneManagerTest {

    /**
     * The inner frame a module sends to the app with the given body.
     */
    private static byte[] frameFromDrone(BaseCommand.ModuleType from, byte[] body) {
        // Header type 1, the sending module's ordinal as source and MODULE_GCS as target, so the
        // dispatcher can tell which module the telemetry came from.
        Packet packet = new Packet();
        packet.getHeader().setType((byte) 1);
        packet.getHeader().setSourceId((byte) from.ordinal());
        packet.getHeader().setTargetId((byte) BaseCommand.ModuleType.MODULE_GCS.ordinal());
        CommandPacket command = new CommandPacket(packet);
        command.setPayload(body);
        // pack produces the wire bytes; decoding them again strips the outer layer, and the first
        // decoded packet's payload is the inner frame the dispatcher takes.
        command.pack();
        byte[] wire = command.getPayload();
        List<PacketDecoder.Packet> outer = new PacketDecoder("test").decode(wire, wire.length);
        return outer.get(0).getPayload();
    }

    private static byte[] sportState(double longitude, double latitude, float height) {
        // Four header bytes, then two little-endian doubles and a float, fill 4 + 20 bytes; the
        // buffer holds 40, so 16 zero bytes trail the fields.
        ByteBuffer body = ByteBuffer.allocate(4 + 36).order(ByteOrder.LITTLE_ENDIAN);
        body.put((byte) 0x0C).put((byte) 0x02).put((byte) 0).put((byte) 0);
        body.putDouble(longitude).putDouble(latitude).putFloat(height);
        return body.array();
    }

    private static MessageDispatcher dispatcher() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        // The listener does nothing with each raw frame; the assertions look only at DroneManager.
        dispatcher.setListener((group, msgId, srcId, frame) -> { });
        return dispatcher;
    }

    @Test
    public void positionFrameUpdatesFlightStateAndCallback() {
        AtomicReference<FcSportState> seen = new AtomicReference<>();
        DroneManager.getInstance().registerGpsCallback(new StatusCallback() {
            @Override
            public void onStatus(FcSportState sportState) {
                seen.set(sportState);
            }

            @Override
            public void onDetail(GimbalState state) {
            }
        });

        dispatcher().onBytesReceived(frameFromDrone(BaseCommand.ModuleType.MODULE_FC, sportState(113.5, 22.25, 12.5f)));
        // The callback is delivered on the main thread, so that queued work must run before seen
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ControlState flight = DroneManager.getInstance().getFlight();
        assertTrue(flight.isConnected());
        // 22.25, 113.5 and 12.5 are exact in binary floating point, so the tiny tolerances only
        // guard against rounding.
        assertEquals(22.25, flight.getLatitude(), 1e-9);
        assertEquals(113.5, flight.getLongitude(), 1e-9);
        assertEquals(12.5f, flight.getAltitude(), 1e-6f);
        assertNotNull("callback not called", seen.get());
        assertEquals(22.25, seen.get().getLatitude(), 1e-9);
    }

    /**
     * Telemetry meant for the flight controller's state comes only from the flight controller: the
     * same group and id from another module leave the flight state alone.
     */
    @Test
    public void sameTelemetryFromAnotherModuleIsIgnored() {
        // The singleton may still hold a position from an earlier test, so it is reset first; the
        // exact 0.0 checks depend on clear leaving zeros.
        DroneManager.getInstance().getFlight().clear();

        // Same body as the flight-controller test; only the source module differs.
        dispatcher().onBytesReceived(frameFromDrone(BaseCommand.ModuleType.MODULE_CAMERA, sportState(1.0, 2.0, 3.0f)));

        ControlState flight = DroneManager.getInstance().getFlight();
        assertEquals(0.0, flight.getLatitude(), 0.0);
        assertEquals(0.0, flight.getLongitude(), 0.0);
    }

    /**
     * While a session runs, the link callbacks hear the drone as connected as long as flight-
     * controller frames keep coming, and as lost once none came for 3 s; disconnect reports both
     * links down.
     */
    @Test
    public void sessionReportsDroneLinkFromFrames() throws Exception {
        AtomicReference<ConectState> state = new AtomicReference<>();
        ConnectStateCallback callback = state::set;
        DroneManager manager = DroneManager.getInstance();
        manager.registerLinkCallback(callback);
        try {
            manager.startDroneSession();
            dispatcher().onBytesReceived(frameFromDrone(BaseCommand.ModuleType.MODULE_FC, sportState(1.0, 2.0, 3.0f)));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(state.get().isConnectDrone());

            // Real time passes the 3 s timeout with 100 ms to spare, then idling the main looper
            // by one check interval lets the periodic check run and find no recent frame.
            Thread.sleep(3100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DroneManager.CHECK_INTERVAL_MS));
            assertFalse(state.get().isConnectDrone());

            // A frame arrives just before disconnect; once the looper idles, the last report must
            // still show both links down.
            dispatcher().onBytesReceived(frameFromDrone(BaseCommand.ModuleType.MODULE_FC, sportState(1.0, 2.0, 3.0f)));
            manager.disconnect();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(state.get().isConnectDrone());
            assertFalse(state.get().isConnectRelay());
        } finally {
            // Runs even when an assertion fails, so the session stops and the callback receives no
            // reports in later tests.
            manager.disconnect();
            manager.removeConnectStateListener(callback);
        }
    }
}
