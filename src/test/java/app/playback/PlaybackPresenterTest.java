/*
 * Runs the record screen's sync against the fake cloud server of CloudRule, with one record only
 * on the cloud and another only on the phone, both holding the same bytes. The test taps sync,
 * picks the dialog's right button, then waits for the downloaded and uploaded files and the
 * completion text before comparing bytes.
 */
package app.playback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briritor.app.x8s.R;
import com.briritor.network.CloudRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.setting.FlightRecordsTest;
import app.util.StoragePaths;

/**
 * The record list's cloud sync (its sync button, then "sync" in the type dialog): the cloud's
 * record the phone lacks comes down into the record folder and the phone's record goes up, and
 * the page says the sync is complete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class PlaybackPresenterTest {
    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void syncDownloadsTheCloudsRecordAndUploadsThePhones() throws Exception {
        // The same bytes serve as both records, so any change during either transfer shows up in
        // the comparisons.
        byte[] record = {0, 2, 12, 0, 0, 0, 0, 0, 1, 2, 3, 4, (byte) 0xFD, 1, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        cloud.write("2024-01-01_10-00-00.fl", record);
        // The listing names the cloud record and gives its download URL on the rule's own server
        // under fw/.
        cloud.write("flight-records.json", ("[{\"fileName\":\"2024-01-01_10-00-00.fl\","
                + "\"fileUrl\":\"" + cloud.server().getUrl() + "fw/2024-01-01_10-00-00.fl\"}]").getBytes());
        // The phone's record sits in a folder named after the file, the layout the downloaded copy
        // is also expected to use.
        File phone = new File(StoragePaths.getFlightPlaybackDir("2024-05-01_10-00-00/2024-05-01_10-00-00.fl"));
        phone.getParentFile().mkdirs();
        Files.write(phone.toPath(), record);

        FragmentActivity host = FlightRecordsTest.openRecords();
        host.findViewById(R.id.x8_img_playback_syn).performClick();
        // Idling shows the type dialog before its button is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        File down = new File(StoragePaths.getFlightPlaybackDir("2024-01-01_10-00-00/2024-01-01_10-00-00.fl"));
        // The upload is expected under logs/ with the phone file's name.
        File up = cloud.file("logs/" + phone.getName());
        // Transfers finish in the background, so the test polls until both files exist and the
        // latest dialog shows "Sync complete", giving up at the 20000 limit.
        FlightRecordsTest.waitFor(() -> down.isFile() && up.isFile()
                && FlightRecordsTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sync complete") != null, 20000);

        assertArrayEquals(record, Files.readAllBytes(down.toPath()));
        assertArrayEquals(record, Files.readAllBytes(up.toPath()));
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(FlightRecordsTest.withText(result, "Sync complete") != null);
    }
}
