/*
 * Flies DroneStandIn over a UDP link and checks what the settings' flight-record list and the
 * playback screen make of the flights. fly sets a home point, brings the link and drone session
 * up, and waits until AppSettings names a current record file. It then moves the drone six times
 * northward and takes the link down. openSettings and openRecords reach the list the way a
 * signed-in user does, and play follows a row tap to the playback activity the row starts. waitFor
 * and withText are also used by FlightLogFragmentTest. Tests that need two records fly twice, more
 * than a second apart.
 */
package app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.Launch;
import com.briritor.app.x8s.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.briritor.app.x8s.ui.activity.X8FlightPlaybackActivity;
import com.briritor.host.HostConstants;
import com.briritor.network.entity.UserDto;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import aircraft.state.DroneManager;
import app.playback.SystemCommandSender;
import garrolix.AoaConnector;
import settings.AppSettings;
import standin.DroneStandIn;

/**
 * Flight records as a user meets them: a flight with the stand-in drone (the link up, its
 * heartbeat and position reports, the link down) leaves a record that the settings' record list
 * (the settings dialog's device page, flight records) shows beside an earlier one; a record opened from the list can be collected (kept first, and
 * kept when the others are deleted) and played: the drone's marker moves along the track and the
 * status bar follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class FlightRecordsTest {

    @BeforeClass
    public static void startDrone() throws Exception {
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        DroneStandIn.stop();
    }

    /**
     * Polls done, advancing the main looper 20 ms of scheduler time and sleeping 20 ms of real
     * time each round, and gives up silently at the deadline. waitFor(() -> false, n) serves as a
     * pause that still runs main-thread work.
     */
    public static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** One flight from a home point: the link comes up, the drone reports its track, the link goes down. */
    static void fly(double latitude) throws Exception {
        // Longitude stays at 116.3; only the latitude differs between flights.
        DroneStandIn.setHome(latitude, 116.3);
        AoaConnector.getInstance().connectUdp(RuntimeEnvironment.getApplication());
        DroneManager.getInstance().startDroneSession();
        // The state query's answer is ignored; the wait that follows is for a record file name to
        // be set.
        new SystemCommandSender().queryState((result, data) -> { });
        waitFor(() -> AppSettings.getInstance().getCurrentFileName() != null, 15000);
        // Six positions, each 0.0002 degrees further north and one metre higher from 10 m,
        // reported 150 ms apart. The track spans 0.001 degrees of latitude.
        for (int i = 0; i < 6; i++) {
            DroneStandIn.moveTo(latitude + i * 0.0002, 116.3, 10 + i);
            waitFor(() -> false, 150);
        }
        // Taking the link and session down ends the flight, so the next call to fly starts a new
        // record.
        AoaConnector.getInstance().reset();
        DroneManager.getInstance().disconnect();
    }

    /** The settings dialog on its device page, as the flight screen opens it, for a signed-in user. */
    static FragmentActivity openSettings() {
        UserDto user = new UserDto();
        user.setFimiId("1001");
        HostConstants.saveUserDetail(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle page = new Bundle();
        // Page 5 is the device page, where the flight-record row lives.
        page.putInt("setting_page", 5);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SettingDialogFragment.newInstance(page)).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The settings' flight-record page, its list shown. */
    public static FragmentActivity openRecords() throws Exception {
        FragmentActivity host = openSettings();
        host.findViewById(R.id.flight_records_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.x8_ryv_flight_log);
        host.findViewById(R.id.x8_btn_playback).performClick();
        // Waits until the adapter has items and every item is laid out as a child, so that
        // getChildAt works for each row.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount(), 15000);
        return host;
    }

    static String rowText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void aFlightLeavesARecordTheListShowsBesideAnEarlierOne() throws Exception {
        fly(40.0);
        // More than a second separates the flights, so the two records' times differ.
        waitFor(() -> false, 1100);
        fly(40.01);

        FragmentActivity host = openRecords();
        RecyclerView list = host.findViewById(R.id.x8_ryv_flight_log);
        Launch.shot(host, "target/flight-records.png");

        assertEquals(2, list.getChildCount());
        // The newer record comes first: row 0's time sorts after row 1's.
        assertTrue(rowText(list, 0).compareTo(rowText(list, 1)) > 0);
        assertEquals("2", ((TextView) host.findViewById(R.id.x8_tv_playback_number_value)).getText().toString());
        // 0.001 degrees of latitude at about 111 km per degree gives the 111.0 m shown.
        assertEquals("Distance：111.0m", ((TextView) list.getChildAt(0).findViewById(R.id.tv_mileage)).getText().toString());
    }

    /** Taps a record of the list: its playback opens, as the system starts it. */
    static Activity play(FragmentActivity host, int row) {
        RecyclerView list = host.findViewById(R.id.x8_ryv_flight_log);
        // The row starts an activity but nothing launches it, so the recorded intent is used to
        // build the playback activity.
        list.getChildAt(row).performClick();
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(X8FlightPlaybackActivity.class, intent).setup().get();
    }

    /**
     * Searches depth-first for the first shown TextView whose text equals the given string
     * exactly, and returns null when there is none.
     */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void collectingARecordKeepsItFirstAndDeletingTakesTheOthers() throws Exception {
        fly(40.0);
        waitFor(() -> false, 1100);
        fly(40.01);
        FragmentActivity host = openRecords();
        RecyclerView list = host.findViewById(R.id.x8_ryv_flight_log);
        String older = rowText(list, 1);

        // Collecting the older record from its playback screen moves it to the top of the list.
        play(host, 1).findViewById(R.id.collect_button).performClick();
        waitFor(() -> rowText(list, 0).equals(older), 15000);

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_mark).getVisibility());
        // Only the collected row shows the mark.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.img_mark).getVisibility());

        // Deleting through the dialog removes the other record, leaving the collected one and a
        // count of 1.
        host.findViewById(R.id.img_delete).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 15000);

        assertEquals(older, rowText(list, 0));
        assertEquals("1", ((TextView) host.findViewById(R.id.x8_tv_playback_number_value)).getText().toString());
    }

    @Test
    public void playingARecordMovesTheDroneAlongItsTrackAndTheStatusBarFollows() throws Exception {
        fly(40.0);
        Activity playback = play(openRecords(), 0);
        waitFor(() -> playback.findViewById(R.id.x8_progress_loading).getVisibility() == View.GONE, 15000);
        ViewGroup mapFrame = playback.findViewById(R.id.map_fragment);
        // The map view is the last child of the map frame.
        AMap map = ((MapView) mapFrame.getChildAt(mapFrame.getChildCount() - 1)).getMap();
        // The height field is found by the "N/A" it shows before playback starts.
        TextView height = (TextView) withText(playback.findViewById(R.id.flight_top_bars), "N/A");

        playback.findViewById(R.id.x8_btn_paly).performClick();
        List<Double> track = new ArrayList<>();
        // Records the drone marker's latitude each time it changes, until four values have been
        // seen.
        waitFor(() -> {
            if (!map.markers.isEmpty()) {
                // the drone's marker (the home point's comes first)
                double latitude = map.markers.get(map.markers.size() - 1).getPosition().latitude;
                if (track.isEmpty() || track.get(track.size() - 1) != latitude) {
                    track.add(latitude);
                }
            }
            return track.size() >= 4;
        }, 5000);

        Launch.shot(playback, "target/flight-playback.png");
        assertTrue(track.toString(), track.size() >= 4);
        for (int i = 1; i < track.size(); i++) {
            // Each latitude must exceed the one before it, since every report in fly was further
            // north.
            assertTrue(track.toString(), track.get(i) > track.get(i - 1));
        }
        // The flight's heights run from 10 to 15 m, so the shown height starts with "1".
        assertTrue(height.getText().toString(), height.getText().toString().startsWith("1"));
    }
}
