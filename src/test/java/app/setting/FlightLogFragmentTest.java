package app.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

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
        HostConstants.saveUserDetail(user);
        File log = new File(StoragePaths.getFlightPlaybackDir("2024-05-01_10-00-00/2024-05-01_10-00-00.fl"));
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), new byte[]{0, 2, 12, 0, 0, 0, 0, 0, 1, 2, 3, 4});

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FlightLogFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_flight_log);
        FlightRecordsTest.waitFor(() -> list.getChildCount() == 2, 15000);
        list.getChildAt(1).findViewById(R.id.rlSaveFlag).performClick();
        File held = cloud.file("logs/" + log.getName());
        TextView uploadAll = host.findViewById(R.id.btn_upload_log);
        FlightRecordsTest.waitFor(() -> held.isFile() && uploadAll.getText().toString().equals("All uploaded"), 15000);

        Launch.shot(host, "target/black-box.png");
        assertArrayEquals(Files.readAllBytes(log.toPath()), Files.readAllBytes(held.toPath()));
        assertEquals("All uploaded", uploadAll.getText().toString());
    }
}
