/*
 * Builds the firmware list for upgrade checks by pairing each module's reported version from
 * DroneManager with a display name, then matching those versions against UpdateFileManager's
 * update list. checkUpdateFirmware is the entry point: it calls the builder, which posts whether
 * any module has an update, and then posts the item list itself. Both results go out with
 * postValue, so the check may run on a background thread.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.briritor.app.x8s.R;
import com.briritor.network.entity.UpfirewareDto;

import aircraft.state.DroneManager;
import aircraft.state.DroneVersionInfo;

import app.config.AppConfig;

import app.message.AckVersion;

import app.util.Logger;

import update.UpdateFileManager;

import firmware.FirmwareItem;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeViewModel extends BaseViewModel {

    public final MutableLiveData<Boolean> upgradeAvailable = new MutableLiveData<>();
    public final MutableLiveData<List<FirmwareItem>> firmwareItems = new MutableLiveData<>();

    /**
     * Creates one item for each of the nine modules whether or not its version is known. A null
     * version still yields an item and only skips matching.
     */
    private List<FirmwareItem> buildFirmwareItems() {
        List<FirmwareItem> items = new ArrayList<>();
        DroneVersionInfo state = DroneManager.getInstance().getVersionInfo();
        AckVersion fcVer=state.getFc();
        AckVersion rcVer=state.getRc();
        AckVersion vcVer=state.getVc();
        AckVersion rcRlVer=state.getRcRl();
        AckVersion fcRlVer=state.getFcRl();
        AckVersion escVer=state.getEsc();
        AckVersion batVer=state.getBattery();
        AckVersion noFlyVer=state.getNoFlyZone();
        AckVersion camVer=state.getCamera();
        FirmwareItem fcItem=new FirmwareItem(R.string.x8_fw_fc_name, fcVer);
        FirmwareItem camItem=new FirmwareItem(R.string.x8_fw_camera_name, camVer);
        FirmwareItem batItem=new FirmwareItem(R.string.x8_fw_battery_name, batVer);
        FirmwareItem rcItem = new FirmwareItem(R.string.x8_fw_rc_name, rcVer);
        FirmwareItem rcRlItem = new FirmwareItem(R.string.x8_fw_rc_rl_name, rcRlVer);
        FirmwareItem vcItem = new FirmwareItem(R.string.x8_fw_vc_name, vcVer);
        FirmwareItem fcRlItem = new FirmwareItem(R.string.x8_fw_fc_rl_name, fcRlVer);
        FirmwareItem escItem = new FirmwareItem(R.string.x8_fw_esc_name, escVer);
        FirmwareItem noFlyItem = new FirmwareItem(R.string.x8_fw_noflyzone_name, noFlyVer);
        boolean hasUpdate=false;
        // Each available update marks at most the first matching module
        for(UpfirewareDto dto: UpdateFileManager.getUpdateList()){
            if(fcVer!=null){
                if(dto.getModel()==fcVer.getModel()&&dto.getType()==fcVer.getType()){
                    fcItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
            if(camVer!=null){
                if(dto.getModel()==camVer.getModel()&&dto.getType()==camVer.getType()){
                    camItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
            if(batVer!=null){
                if(dto.getModel()==batVer.getModel()&&dto.getType()==batVer.getType()){
                    batItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
            if(rcVer!=null){
                if(dto.getModel()==rcVer.getModel()&&dto.getType()==rcVer.getType()){
                    rcItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
            if(rcRlVer!=null){
                if(dto.getModel()==rcRlVer.getModel()&&dto.getType()==rcRlVer.getType()){
                    rcRlItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
            if(vcVer!=null){
                if(dto.getModel()==vcVer.getModel()&&dto.getType()==vcVer.getType()){
                    vcItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
            if(fcRlVer!=null){
                if(dto.getModel()==fcRlVer.getModel()&&dto.getType()==fcRlVer.getType()){
                    fcRlItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
            if(escVer!=null){
                if(dto.getModel()==escVer.getModel()&&dto.getType()==escVer.getType()){
                    escItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
            if(noFlyVer!=null){
                if(dto.getModel()==noFlyVer.getModel()&&dto.getType()==noFlyVer.getType()){
                    noFlyItem.setHasUpdate(true);
                    hasUpdate=true;
                    continue;
                }
            }
        }
        // The list order is fixed here and differs from the matching order above: fc, cam and
        // battery come first, then rc and rcRl, then vc, fcRl, esc and noFly.
        items.add(fcItem);
        items.add(camItem);
        items.add(batItem);
        // In test mode the rc and rcRl items are left out, but a match on them still counts toward
        // hasUpdate above.
        if (!AppConfig.testMode) {
            items.add(rcItem);
            items.add(rcRlItem);
        }
        items.add(vcItem);
        // fcRlItem is listed for every modelIndex except 1 and 2.
        if(AppConfig.modelIndex!=1&&AppConfig.modelIndex!=2){
            items.add(fcRlItem);
        }
        items.add(escItem);
        items.add(noFlyItem);
        // The flag is posted here, before checkUpdateFirmware posts the list, so observers of both
        // may see the flag first.
        upgradeAvailable.postValue(hasUpdate);
        return items;
    }

    public void checkUpdateFirmware() {
        List<FirmwareItem> items = buildFirmwareItems();
        firmwareItems.postValue(items);
        Logger.log("FirmwareUpgradeViewModel", "checkUpdateFirmware");

    }

}
