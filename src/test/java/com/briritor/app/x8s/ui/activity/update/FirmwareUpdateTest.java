package com.briritor.app.x8s.ui.activity.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.host.HostConstants;
import com.briritor.network.entity.UpfirewareDto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import aircraft.state.DroneManager;
import app.command.BaseCommand;
import app.util.Md5Util;
import app.util.StoragePaths;
import garrolix.AoaConnector;
import garrolix.CommandApi;
import standin.DroneStandIn;

/**
 * A firmware file the home screen's download left in the firmware folder is pushed from the update
 * screen to the stand-in drone's relay, chunk by chunk, and the updating screen shows the result;
 * with the drone gone, the push ends in the failure text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class FirmwareUpdateTest {
    /**
     * The same name is the file in the firmware folder and the prefix of the success message the
     * first test expects.
     */
    private static final String FILE = "relay_v101.bin";
    /**
     * JUnit makes a new instance for each test, so both controllers start null and are set only by
     * startPush.
     */
    private ActivityController<X8UpdateDetailActivity> detail;
    private ActivityController<X8UpdatingActivity> updating;

    @BeforeClass
    public static void startDrone() throws Exception {
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        AoaConnector.getInstance().reset();
        DroneStandIn.stop();
    }

    @After
    public void close() throws Exception {
        if (updating != null) {
            // Pause, stop and destroy follow the order of the activity lifecycle; updating stays
            // null if startPush ended before it was built.
            updating.pause().stop().destroy();
        }
        detail.pause().stop().destroy();
        DroneStandIn.start();
    }

    /**
     * Polls until done holds or waitMillis passes, then returns without failing, so a timeout
     * shows up in the caller's assertion. Each round moves the main looper on by 50 ms and sleeps
     * 20 ms of real time, so the link's threads make progress while posted UI work still runs.
     */
    private static void idleUntil(long waitMillis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The relay's firmware, newer than the version it reports, downloaded into the firmware folder. */
    private static byte[] downloadedFirmware() throws Exception {
        byte[] bytes = new byte[5000];
        new Random(7).nextBytes(bytes);
        File file = new File(StoragePaths.getFirmwarePath(FILE));
        Files.write(file.toPath(), bytes);
        UpfirewareDto dto = new UpfirewareDto();
        dto.setSysName("Remote controller relay");
        // The module type is the ordinal of MODULE_REPEATER_RC; the first test filters the relay's
        // requests by the same ordinal.
        dto.setType(BaseCommand.ModuleType.MODULE_REPEATER_RC.ordinal());
        dto.setModel(1);
        dto.setLogicVersion(101);
        dto.setFileName(FILE);
        // The MD5 is computed from the file just written, so the stored record matches the bytes
        // on disk.
        dto.setMd5(Md5Util.computeFileMd5(file));
        HostConstants.saveFirmwareDetail(Collections.singletonList(dto));
        return bytes;
    }

    /** The update screen with the drone linked, after its check of the remote controller; starts the push. */
    private X8UpdatingActivity startPush(boolean droneGone) throws Exception {
        AoaConnector.getInstance().connectUdp(RuntimeEnvironment.getApplication());
        // The flight screen switches the camera's report on when the link comes up.
        CommandApi.getInstance().setSwitch(true, null);
        // Waits up to 15 s for the drone manager to hold the relay's version before the detail
        // screen is opened.
        idleUntil(15000, () -> DroneManager.getInstance().getVersionInfo().getRcRl() != null);
        detail = Robolectric.buildActivity(X8UpdateDetailActivity.class).setup();
        X8UpdateDetailActivity screen = detail.get();
        TextView title = screen.findViewById(R.id.tv_update_detail_state);
        // contentEquals compares the title's text with the ready string whatever CharSequence type
        // the TextView holds.
        idleUntil(15000, () -> screen.getString(R.string.x8_update_ready).contentEquals(title.getText()));
        // Exactly one listed entry: the relay firmware written by downloadedFirmware.
        assertEquals(1, ((ListView) screen.findViewById(R.id.listview_update_content)).getAdapter().getCount());
        if (droneGone) {
            DroneStandIn.stop();
        }
        screen.findViewById(R.id.btn_update_start).performClick();
        // getNextStartedActivity returns the intent the start button launched, so the updating
        // screen gets the extras the detail screen set.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        updating = Robolectric.buildActivity(X8UpdatingActivity.class, next).setup();
        return updating.get();
    }

    @Test
    public void firmwareIsPushedToTheDroneAndTheResultShown() throws Exception {
        byte[] firmware = downloadedFirmware();
        X8UpdatingActivity screen = startPush(false);
        TextView message = screen.findViewById(R.id.tv_updating_message);
        idleUntil(10000, () -> message.getText().toString().endsWith(screen.getString(R.string.x8_update_success1)));

        assertArrayEquals(firmware, DroneStandIn.receivedFirmware());
        // The whole message must be the file name followed at once by the success text.
        assertEquals(FILE + screen.getString(R.string.x8_update_success1), message.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_updating_failed).getVisibility());
        // the relay was asked to take an update (0x10, 2) before the file's size (0x10, 3); the
        // camera's auto switch is off while the updating screen is open
        List<String> asked = DroneStandIn.requests().stream().filter(r -> r.group == 0x10
                && r.module == BaseCommand.ModuleType.MODULE_REPEATER_RC.ordinal())
                .map(r -> r.msgId + "").collect(Collectors.toList());
        // A missing "3" gives indexOf -1 and fails the check; the list of message ids is the
        // failure message.
        assertTrue(asked.toString(), asked.contains("2") && asked.indexOf("2") < asked.indexOf("3"));
        assertFalse(DroneStandIn.autoSwitch());
    }

    @Test
    public void pushWithTheDroneGoneEndsInTheFailureText() throws Exception {
        downloadedFirmware();
        X8UpdatingActivity screen = startPush(true);
        TextView message = screen.findViewById(R.id.tv_updating_message);
        // Waits up to 8 s for both a non-empty message and a visible failure view.
        idleUntil(8000, () -> message.getText().length() > 0
                && screen.findViewById(R.id.tv_updating_failed).getVisibility() == View.VISIBLE);

        assertEquals(screen.getString(R.string.x8_update_err_disconnect), message.getText().toString());
        // isShown also requires every ancestor to be visible, which getVisibility alone does not
        // check.
        assertTrue(screen.findViewById(R.id.tv_updating_failed).isShown());
    }
}
