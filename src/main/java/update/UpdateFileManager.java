package update;

import com.briritor.host.HostConstants;
import com.briritor.network.entity.UpfirewareDto;

import java.util.ArrayList;
import java.util.List;

import aircraft.state.DroneManager;
import aircraft.state.DroneVersionInfo;
import app.message.AckVersion;
import app.update.DeviceUpdateInfo;

/**
 * The firmware that can be pushed to the drone: the cloud's firmware whose file the home screen's
 * download put in the firmware folder (checksum right) and that is newer than the version the
 * module of the same model and type reported. Modules that have not reported take no update.
 */
public class UpdateFileManager {

    private UpdateFileManager() {
    }

    public static List<UpfirewareDto> getUpdateList() {
        List<UpfirewareDto> list = new ArrayList<>();
        for (UpfirewareDto dto : HostConstants.getFirmwareDetail()) {
            if (isNewerThanDrone(dto) && HostConstants.isDownloaded(dto)) {
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * Every file of the update list, as the updater takes it: the name is the file's name in the
     * firmware folder, the version the cloud's.
     */
    public static List<DeviceUpdateInfo> getSelectedFiles() {
        List<DeviceUpdateInfo> files = new ArrayList<>();
        for (UpfirewareDto dto : getUpdateList()) {
            DeviceUpdateInfo info = new DeviceUpdateInfo();
            info.setFirmwareName(dto.getFileName());
            info.setVersion(String.valueOf(dto.getLogicVersion()));
            files.add(info);
        }
        return files;
    }

    private static boolean isNewerThanDrone(UpfirewareDto dto) {
        DroneVersionInfo info = DroneManager.getInstance().getVersionInfo();
        AckVersion[] reported = {info.getFc(), info.getCamera(), info.getBattery(), info.getRc(), info.getRcRl(),
                info.getVc(), info.getFcRl(), info.getEsc(), info.getNoFlyZone()};
        for (AckVersion version : reported) {
            if (version != null && version.getModel() == dto.getModel() && version.getType() == dto.getType()) {
                return dto.getLogicVersion() > version.getSoftVersion();
            }
        }
        return false;
    }
}
