/*
 * Starts DroneStandIn and a UDP link through AoaConnector, and waits until DroneManager holds the
 * version report. It then saves a firmware record for the relay module at logic version 101, whose
 * MD5 is that of a small file written under the firmware path. Next it opens SettingDialogFragment
 * on page 5 in a bare activity and clicks the firmware row. It checks the version list: the row
 * names and versions, which row shows the update mark, the line drawn under each row, and that the
 * upgrade button starts X8UpdateDetailActivity. The drone is started once per class and the link
 * is reset afterwards.
 */
package app.setting;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.update.X8UpdateDetailActivity;
import com.briritor.host.HostConstants;
import com.briritor.network.entity.UpfirewareDto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import aircraft.state.DroneManager;
import app.command.BaseCommand;
import app.util.Md5Util;
import app.util.StoragePaths;
import garrolix.AoaConnector;
import garrolix.CommandApi;
import standin.DroneStandIn;

/**
 * The settings dialog, opened on its device page as the flight screen opens it, opens the firmware
 * page from its firmware row; the page lists the versions the stand-in drone's modules reported, marks the
 * module whose downloaded firmware is newer and opens the update screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class FirmwareUpgradeFragmentTest {

    @BeforeClass
    public static void startDrone() throws Exception {
        DroneStandIn.start();
    }

    @AfterClass
    public static void stopDrone() {
        AoaConnector.getInstance().reset();
        DroneStandIn.stop();
    }

    /**
     * Polls done, advancing the main looper by 50 ms of scheduler time and sleeping 20 ms of real
     * time each round, so that work from other threads can arrive. At the deadline it returns
     * silently and leaves the following assertions to fail.
     */
    private static void idleUntil(long waitMillis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * getChildAt counts only rows that are currently laid out, so callers first wait for all rows
     * to appear.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void firmwarePageListsTheVersionsTheDroneReports() throws Exception {
        AoaConnector.getInstance().connectUdp(RuntimeEnvironment.getApplication());
        // The flight screen switches the camera's report on when the link comes up.
        CommandApi.getInstance().setSwitch(true, null);
        // The relay's version field is used as the sign that the module versions have reached
        // DroneManager.
        idleUntil(15000, () -> DroneManager.getInstance().getVersionInfo().getRcRl() != null);
        File file = new File(StoragePaths.getFirmwarePath("relay_v101.bin"));
        // The record's MD5 is computed from this file just after it is written, so the saved
        // record and the downloaded file agree.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        UpfirewareDto dto = new UpfirewareDto();
        // The type is the ordinal of MODULE_REPEATER_RC, the module numbering the command layer
        // uses.
        dto.setType(BaseCommand.ModuleType.MODULE_REPEATER_RC.ordinal());
        dto.setModel(1);
        dto.setLogicVersion(101);
        dto.setFileName(file.getName());
        dto.setMd5(Md5Util.computeFileMd5(file));
        HostConstants.saveFirmwareDetail(Collections.singletonList(dto));

        // the flight screen's event 7, on the device page (tab 5)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle tab = new Bundle();
        tab.putInt("setting_page", 5);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SettingDialogFragment.newInstance(tab)).commitNow();
        // The firmware row exists only once the dialog has built its device page.
        idleUntil(15000, () -> host.findViewById(R.id.firmware_upgrade_layout) != null);
        host.findViewById(R.id.firmware_upgrade_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.recycler_version_list);
        // Waits for all nine module rows and for row 4's update mark, because version data and the
        // downloaded record may be applied after the list first draws.
        idleUntil(15000, () -> list.getChildCount() == 9 && list.getChildAt(4).findViewById(R.id.tv_fw_update).getVisibility() == View.VISIBLE);

        assertEquals(host.getString(R.string.x8_fw_fc_name), text(list, 0, R.id.tv_fw_name));
        // Row 0, the flight controller, shows the version string formatted with 100.
        assertEquals(host.getString(R.string.x8_fw_version, 100), text(list, 0, R.id.tv_fw_version));
        assertEquals(host.getString(R.string.x8_fw_rc_rl_name), text(list, 4, R.id.tv_fw_name));
        assertEquals(View.VISIBLE, list.getChildAt(4).findViewById(R.id.tv_fw_update).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_fw_update).getVisibility());
        // the rows are parted by a line under each, across the list
        java.util.List<android.graphics.RectF> lines = new java.util.ArrayList<>();
        // A Canvas subclass records every drawRect call made by the first item decoration instead
        // of drawing it.
        list.getItemDecorationAt(0).onDraw(new android.graphics.Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                lines.add(new android.graphics.RectF(left, top, right, bottom));
            }
        }, list, new RecyclerView.State());
        // The line under row 0 runs from the left padding to the width minus the right padding,
        // and is one pixel tall starting at the row's bottom.
        assertEquals(new android.graphics.RectF(list.getPaddingLeft(), list.getChildAt(0).getBottom(),
                list.getWidth() - list.getPaddingRight(), list.getChildAt(0).getBottom() + 1), lines.get(0));
        host.findViewById(R.id.btn_firmware_upgrade).performClick();
        // The upgrade button's intent must name the update screen.
        assertEquals(X8UpdateDetailActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
