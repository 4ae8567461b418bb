/*
 * Builds two real log files, lists them in a FlightLogAdapter, opens the older one by tapping its
 * row, then posts collect and uncollect events on the default EventBus. The adapter acts on the
 * log it last opened: the file moves between the playback folder and the collect folder, the list
 * order changes, and the refresh callback counts each change. The adapter is unregistered at the
 * end so it stops receiving events.
 */
package app.flightlog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.x8sdk.entity.X8FlightLogFile;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.StoragePaths;
import base.KeyValue;
import flightlog.FlightLogGroup;

/**
 * The flight-log list: tapping a row opens its playback, and the playback screen's collect toggle
 * (EventBus) moves the log into the collect folder and back, listing collected logs first.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightLogAdapterTest {

    private static X8FlightLogFile log(String name) throws Exception {
        // Each file lives in the flight1 playback folder and holds three bytes, so a move can be
        // checked by whether each path exists.
        File file = new File(StoragePaths.getFlightPlaybackDir("flight1"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        X8FlightLogFile log = new X8FlightLogFile();
        log.setPlaybackFile(file, true);
        log.setFlightMileage("12.5");
        return log;
    }

    @Test
    public void collectingTheOpenedLogMovesItToTheCollectFolderAndFirst() throws Exception {
        // The newer name goes first, giving newest-first order before anything is collected.
        X8FlightLogFile newer = log("2024-05-02_10-00-00.fl");
        X8FlightLogFile older = log("2024-05-01_10-00-00.fl");
        File olderPath = older.getPlaybackFile();
        List<X8FlightLogFile> files = new ArrayList<>();
        files.add(newer);
        files.add(older);
        int[] refreshed = {0};
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda counts refresh callbacks; one collect should cause exactly one.
        FlightLogAdapter adapter = new FlightLogAdapter(list, () -> refreshed[0]++);
        adapter.addGroup("", new FlightLogGroup(files, false));
        try {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(list), 0);
            // Position 1 is bound; the started intent shows that this row is the older log.
            adapter.onBindViewHolder(row, 1);
            row.itemView.performClick();
            Intent playback = Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(olderPath.getAbsolutePath(), playback.getStringExtra("x8_flightlog_path"));

            // Collecting the opened log moves its file under collect_playback, keeping the flight1
            // subfolder, and brings it to the front of the list.
            EventBus.getDefault().post(new KeyValue<>("x8_flightlog_event_key", true));

            assertTrue(older.isFileLogCollect());
            assertFalse(olderPath.exists());
            assertTrue(older.getPlaybackFile().exists());
            assertTrue(older.getPlaybackFile().getAbsolutePath().contains("/flightlog/collect_playback/flight1/"));
            assertEquals(older, files.get(0));
            assertEquals(1, refreshed[0]);

            // Uncollecting puts the file back at its first path and restores newer-first order.
            EventBus.getDefault().post(new KeyValue<>("x8_flightlog_event_key", false));

            assertFalse(older.isFileLogCollect());
            assertEquals(olderPath, older.getPlaybackFile());
            assertTrue(olderPath.exists());
            assertEquals(newer, files.get(0));
        } finally {
            // Removes the adapter from the shared bus so events posted by other tests do not reach
            // it.
            adapter.unregister();
        }
    }
}
