/*
 * Tests the black-box page, FlightLogFragment, in a bare FragmentActivity with one log file
 * written under the flight playback folder. The first test signs a user in through HostConstants
 * and taps the log row's upload control. It then waits until CloudRule holds a byte-identical copy
 * under logs/ and the upload-all button reads "All uploaded". The second test closes the page and
 * watches its adapter for change notices. It then runs a sync from the record page that
 * FlightRecordsTest.openRecords opens, and checks that the sync completes yet sends no change to
 * the removed page's list.
 */
package app.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.Launch;
import com.briritor.app.x8s.R;
import com.briritor.network.CloudRule;
import com.briritor.host.HostConstants;
import com.briritor.network.entity.UserDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.StoragePaths;

/**
 * The black-box page: a signed-in user taps a log's upload button and the log goes to the cloud
 * replacement, which holds it afterwards; the page then counts every log uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class FlightLogFragmentTest {
    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void aLogUploadedFromTheListIsHeldByTheCloud() throws Exception {
        UserDto user = new UserDto();
        user.setFimiId("1001");
        // Uploading is offered to a signed-in user, so a user id is saved first.
        HostConstants.saveUserDetail(user);
        File log = new File(StoragePaths.getFlightPlaybackDir("2024-05-01_10-00-00/2024-05-01_10-00-00.fl"));
        log.getParentFile().mkdirs();
        // Both the folder and the file carry the flight's date and time; the cloud copy must match
        // these twelve bytes exactly.
        Files.write(log.toPath(), new byte[]{0, 2, 12, 0, 0, 0, 0, 0, 1, 2, 3, 4});

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FlightLogFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_flight_log);
        // One log gives two rows, and the second one, the log's row, holds the upload control.
        FlightRecordsTest.waitFor(() -> list.getChildCount() == 2, 15000);
        list.getChildAt(1).findViewById(R.id.rlSaveFlag).performClick();
        // The cloud keeps the copy under the log's file name alone.
        File held = cloud.file("logs/" + log.getName());
        TextView uploadAll = host.findViewById(R.id.btn_upload_log);
        FlightRecordsTest.waitFor(() -> held.isFile() && uploadAll.getText().toString().equals("All uploaded"), 15000);

        Launch.shot(host, "target/black-box.png");
        assertArrayEquals(Files.readAllBytes(log.toPath()), Files.readAllBytes(held.toPath()));
        assertEquals("All uploaded", uploadAll.getText().toString());
    }

    /** Once the page is closed, the flight-record list's cloud sync no longer reaches the closed page's list. */
    @Test
    public void aClosedPageHearsNothingOfALaterSync() throws Exception {
        File log = new File(StoragePaths.getFlightPlaybackDir("2024-05-01_10-00-00/2024-05-01_10-00-00.fl"));
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), new byte[]{0, 2, 12, 0, 0, 0, 0, 0, 1, 2, 3, 4});
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlightLogFragment page = FlightLogFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_flight_log);
        FlightRecordsTest.waitFor(() -> list.getChildCount() == 2, 15000);
        // The page is removed before the observer is registered, so only notices sent after
        // closing are counted.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        AtomicInteger changes = new AtomicInteger();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changes.incrementAndGet();
            }
        });

        FragmentActivity records = FlightRecordsTest.openRecords();
        // The sync button opens a confirm dialog whose right button starts the sync.
        records.findViewById(R.id.x8_img_playback_syn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        File up = cloud.file("logs/" + log.getName());
        // Completion needs both the log in the cloud and the latest dialog showing "Sync
        // complete"; up to 20 s are allowed.
        FlightRecordsTest.waitFor(() -> up.isFile()
                && FlightRecordsTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sync complete") != null, 20000);

        assertTrue("the sync did not complete", up.isFile());
        // No onItemRangeChanged call may reach the closed page's adapter.
        assertEquals("changes the sync sent to the closed page's list", 0, changes.get());
    }
}
