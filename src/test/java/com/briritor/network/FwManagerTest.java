/*
 * Runs the firmware path against the cloud replacement. fetchList saves the list as the home
 * screen does, then download starts DownFwService and waits for a Finish or DownFail state. Each
 * test seeds firmware.json and the files, removes local copies so they count as missing, and
 * resets the static service state. The listener collects every state the notice manager reports,
 * and it is removed after each test so it stops collecting.
 */
package com.briritor.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.briritor.host.Entity.DownloadFwSelectInfo;
import com.briritor.host.HostConstants;
import com.briritor.network.entity.NetModel;
import com.briritor.network.entity.UpfirewareDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.StoragePaths;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;

/**
 * The firmware list as the home screen fetches and stores it, then DownFwService fetching the files
 * the device lacks and checking them against the list's MD5.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FwManagerTest {
    @Rule
    public CloudRule cloud = new CloudRule();
    /**
     * Every state the download reports, in order; download stops waiting when a final one appears.
     */
    private final List<DownFwService.DownState> states = new ArrayList<>();
    /**
     * Only the state is kept; the percent and the message are ignored.
     */
    private final IDownProgress listener = (state, percent, msg) -> states.add(state);
    private byte[] image;

    @Before
    public void setUp() throws Exception {
        StoragePaths.init(RuntimeEnvironment.getApplication());
        // 200 KiB of random bytes from a fixed seed of 7, so the same image is served on each run.
        image = new byte[200 * 1024];
        new Random(7).nextBytes(image);
        cloud.write("fc.bin", image);
        cloud.write("firmware.json", "[{\"type\":1,\"model\":2,\"logicVersion\":15,"
                + "\"sysName\":\"FC\",\"updateContent\":\"fixes\",\"fileName\":\"fc.bin\",\"forceSign\":0}]");
        // With no local copy the entry counts as needed, which gives getNeedDownFw one item after
        // the fetch.
        new File(StoragePaths.getFirmwarePath("fc.bin")).delete();
        // The state is static, so a result left by an earlier test is cleared first.
        DownFwService.setState(DownFwService.DownState.UnStart);
        DownNoticeMananger.getDownNoticManger().addDownNoticeList(listener);
    }

    @After
    public void tearDown() {
        DownNoticeMananger.getDownNoticManger().remioveDownNoticeList(listener);
    }

    private void fetchList() throws Exception {
        boolean[] done = {false};
        new FwManager().getX9FwNetDetail(new ApiCallback(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                NetModel netModel = JSON.parseObject(result.toString(), NetModel.class);
                HostConstants.saveFirmwareDetail(JSON.parseArray(netModel.getData().toString(), UpfirewareDto.class));
                done[0] = true;
            }

            @Override
            public void onFailure(Object result) {
            }
        }));
        CloudRule.await(() -> done[0]);
    }

    private void download(ArrayList<DownloadFwSelectInfo> selected) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownFwService.class);
        // With a null selection extra, the service fetched the needed FC file.
        intent.putExtra("listDownloadFwSelectInfo", selected);
        // Calls onCreate, then onStartCommand with start id 1, as the system would start it.
        Robolectric.buildService(DownFwService.class, intent).create().startCommand(0, 1);
        CloudRule.await(() -> states.contains(DownFwService.DownState.Finish)
                || states.contains(DownFwService.DownState.DownFail));
    }

    @Test
    public void listThenDownloadFetchesMissingFirmware() throws Exception {
        fetchList();
        assertEquals(1, HostConstants.getNeedDownFw().size());
        assertEquals("FC", HostConstants.getNeedDownFw().get(0).getSysName());

        download(null);
        assertEquals(DownFwService.DownState.Finish, DownFwService.getState());
        // A verified file sets the entry's downResult to 1 and drops the entry from the needed
        // list.
        assertEquals("1", HostConstants.getFirmwareDetail().get(0).getDownResult());
        assertArrayEquals(image, Files.readAllBytes(new File(StoragePaths.getFirmwarePath("fc.bin")).toPath()));
        assertTrue(HostConstants.getNeedDownFw().isEmpty());
    }

    @Test
    public void fileNotMatchingTheListedChecksumFails() throws Exception {
        fetchList();
        // Flipping one bit after the list was fetched makes the served file miss the MD5 the list
        // gave.
        image[0] ^= 1;
        cloud.write("fc.bin", image);

        download(null);
        assertEquals(DownFwService.DownState.DownFail, DownFwService.getState());
        // A failed check leaves downResult at 0 and the firmware still needed.
        assertEquals("0", HostConstants.getFirmwareDetail().get(0).getDownResult());
        assertEquals(1, HostConstants.getNeedDownFw().size());
    }

    @Test
    public void onlyTheTickedFirmwareIsDownloaded() throws Exception {
        cloud.write("cam.bin", new byte[]{1, 2, 3});
        cloud.write("firmware.json", "[{\"type\":1,\"model\":2,\"sysName\":\"FC\",\"fileName\":\"fc.bin\"},"
                + "{\"type\":3,\"model\":1,\"sysName\":\"CAM\",\"fileName\":\"cam.bin\"}]");
        new File(StoragePaths.getFirmwarePath("cam.bin")).delete();
        fetchList();
        ArrayList<DownloadFwSelectInfo> selected = new ArrayList<>();
        // One selection per listed type, with the model matching the list entry; only CAM, type 3,
        // is ticked.
        for (int type : new int[]{1, 3}) {
            DownloadFwSelectInfo info = new DownloadFwSelectInfo();
            info.setType(type);
            info.setModel(type == 1 ? 2 : 1);
            info.setSelect(type == 3);
            selected.add(info);
        }

        download(selected);
        assertEquals(DownFwService.DownState.Finish, DownFwService.getState());
        // FC was not ticked, so it stays needed while CAM is fetched.
        assertEquals(1, HostConstants.getNeedDownFw().size());
        assertEquals("FC", HostConstants.getNeedDownFw().get(0).getSysName());
    }
}
