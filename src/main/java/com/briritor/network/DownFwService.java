package com.briritor.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briritor.host.Entity.DownloadFwSelectInfo;
import com.briritor.host.HostConstants;
import com.briritor.network.entity.UpfirewareDto;

import java.io.File;
import java.util.List;

import app.util.Logger;
import app.util.StoragePaths;
import app.util.ThreadPoolHelper;
import app.util.UpfirewareCache;

/**
 * Downloads the firmwares the cloud lists and this device lacks (narrowed to the rows chosen in
 * "listDownloadFwSelectInfo"), one after another, into the firmware folder. The state is shared
 * and static: screens read it, and a screen stops the download by setting StopDown. Progress goes
 * to DownNoticeMananger's listeners as an overall percent with the name of the firmware in hand;
 * each firmware's downResult becomes "1" (file complete, checksum right) or "0".
 */
public class DownFwService extends Service {

    public enum DownState {
        UnStart, Downing, DownFail, Finish, StopDown
    }

    private static volatile DownState state = DownState.UnStart;
    /** Firmwares handled in the current run; callers reset it before each start. */
    public static int checkingTaskCount = 0;

    private final DownloadManager downloadManager = new DownloadManager();

    public static DownState getState() {
        return state;
    }

    public static void setState(DownState downState) {
        state = downState;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (state == DownState.Downing) {
            return START_NOT_STICKY;
        }
        List<DownloadFwSelectInfo> selected = intent == null ? null
                : (List<DownloadFwSelectInfo>) intent.getSerializableExtra("listDownloadFwSelectInfo");
        final List<UpfirewareDto> need = HostConstants.getNeedDownFw(false, selected);
        UpfirewareCache.setUpfirewares(need);
        setState(DownState.Downing);
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                downAll(need);
            }
        });
        return START_NOT_STICKY;
    }

    private void downAll(List<UpfirewareDto> need) {
        int count = need.size();
        boolean failed = false;
        String name = "";
        for (int i = 0; i < count; i++) {
            final UpfirewareDto dto = need.get(i);
            final int index = i;
            name = dto.getSysName();
            final String fwName = name;
            final int[] last = {-1};
            File target = new File(StoragePaths.getFirmwarePath(dto.getFileName()));
            boolean done = downloadManager.downloadFile(dto.getFileUrl(), target, new DownloadManager.ProgressCallback() {
                @Override
                public boolean onProgress(long read, long total) {
                    long size = total > 0 ? total : dto.getFileSize();
                    int filePercent = size > 0 ? (int) (read * 100 / size) : 0;
                    int percent = (index * 100 + Math.min(filePercent, 100)) / count;
                    if (percent != last[0] && percent < 100) {
                        last[0] = percent;
                        DownNoticeMananger.getDownNoticManger().notifyProgress(DownState.Downing, percent, fwName);
                    }
                    return state != DownState.StopDown;
                }
            });
            checkingTaskCount++;
            if (state == DownState.StopDown) {
                DownNoticeMananger.getDownNoticManger().notifyProgress(DownState.StopDown, Math.max(last[0], 0), fwName);
                return;
            }
            boolean ok = done && HostConstants.isDownloaded(dto);
            dto.setDownResult(ok ? "1" : "0");
            if (!ok) {
                failed = true;
                Logger.log("DownFwService", "download failed: " + dto.getFileName());
            }
        }
        setState(failed ? DownState.DownFail : DownState.Finish);
        DownNoticeMananger.getDownNoticManger().notifyProgress(state, failed ? 0 : 100, name);
    }
}
