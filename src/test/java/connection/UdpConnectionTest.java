package connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.playback.SystemCommandSender;
import command.CommandResult;
import garrolix.AoaConnector;
import standin.DroneStandIn;

/**
 * The UDP link as the app opens it (AoaConnector.connectUdp), with the stand-in drone on this
 * machine: a camera query goes out through SystemCommandSender and its reply, matched by module,
 * group and message id, reaches the caller's callback; with no drone answering, the request ends
 * in the failure callback after its retries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UdpConnectionTest {

    @BeforeClass
    public static void startDrone() throws Exception {
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    private static CommandResult queryState(long waitMillis) throws InterruptedException {
        AoaConnector.getInstance().connectUdp(RuntimeEnvironment.getApplication());
        AtomicReference<CommandResult> result = new AtomicReference<>();
        new SystemCommandSender().queryState((r, data) -> result.set(r));
        long end = System.currentTimeMillis() + waitMillis;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // The clock the retries read (SystemClock) moves only with the main looper here.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void requestGetsSuccessFromDrone() throws Exception {
        CommandResult result = queryState(3000);

        assertNotNull("no callback", result);
        assertTrue(result.isSuccess());
    }

    @Test
    public void unansweredRequestFailsAfterRetries() throws Exception {
        DroneStandIn.stop();
        try {
            long start = System.currentTimeMillis();
            CommandResult result = queryState(6000);

            assertNotNull("no callback", result);
            assertFalse(result.isSuccess());
            assertTrue("failed before its retries", System.currentTimeMillis() - start >= 1500);
        } finally {
            DroneStandIn.start();
        }
    }
}
