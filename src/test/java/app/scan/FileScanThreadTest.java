/*
 * Runs FileScanThread against files written under StoragePaths' flight playback folder. Every
 * message it sends to the main-looper handler is recorded as "what:arg1/arg2". scan calls run on
 * the test thread and then idles the main looper, so all posted messages are delivered before the
 * assertions. The adapter shows how the scan grouped the files.
 */
package app.scan;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.flightlog.ui.BlackBoxAdapter;
import app.util.StoragePaths;

/** The black-box scan lists the flight logs in the playback folder, grouped by the date in their names. */
@RunWith(RobolectricTestRunner.class)
public class FileScanThreadTest {
    private final List<String> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add(msg.what + ":" + msg.arg1 + "/" + msg.arg2);
        }
    };

    /**
     * Writes a three-byte file into the named subfolder, creating the folder first.
     */
    private static void log(String folder, String name) throws Exception {
        File file = new File(StoragePaths.getFlightPlaybackDir(folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    private BlackBoxAdapter scan() {
        BlackBoxAdapter adapter = new BlackBoxAdapter(RuntimeEnvironment.getApplication());
        // Calling run rather than start finishes the scan on this thread, so the idle that follows
        // delivers every message it sent.
        new FileScanThread(adapter, handler, false).run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void findsTheLogUnderItsDate() throws Exception {
        log("flight1", "2024-05-01_10-00-00.fl");

        BlackBoxAdapter adapter = scan();

        // One dated log yields message 2, then message 0 with arg1 and arg2 both 1. The adapter
        // then has two items, and the second, the log's row, has view type 1.
        assertEquals("[2:0/0, 0:1/1]", results.toString());
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));
    }

    @Test
    public void aFileWithoutADateIsNotALog() throws Exception {
        log("flight1", "notes.txt");

        scan();

        // A name without a date ends the scan with message 1 and zero counts instead of message 0.
        assertEquals("[2:0/0, 1:0/0]", results.toString());
    }
}
