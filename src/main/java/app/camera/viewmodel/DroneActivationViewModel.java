/*
 * Drives drone activation and keeps no-fly-zone data. The constructor starts an async no-fly-zone
 * download whose version later gates the sync in start. start sends a startup command, then asks
 * the drone for its serial number; the reply sets droneSn and, by the stored region, either reads
 * the activation state held on the drone or asks the server, which may lead to server activation.
 * Outcomes reach screens only through LiveData such as activated, needsActivation, blocked and
 * needsDownloadFw, and failed requests change none of them.
 */
package app.camera.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briritor.host.HostConstants;
import com.briritor.kernel.region.ServiceItem;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.network.DownFwService;
import com.briritor.network.DynamicNFZManager;
import com.briritor.network.InsuranceManager;
import com.briritor.network.entity.DynamicNFZEntity;
import com.briritor.network.entity.NetModel;

import garrolix.FlightCommandFacade;
import app.message.AckDeviceSn;
import app.message.AckActivateDevice;
import app.util.Logger;
import command.CommandResult;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class DroneActivationViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> activated;
    private final MutableLiveData<Boolean> checked;
    private final MutableLiveData<Boolean> activating;
    private final MutableLiveData<String> droneSn;
    public final MutableLiveData<Boolean> needsActivation;
    public final MutableLiveData<Boolean> blocked;
    private final MutableLiveData<Boolean> needsDownloadFw;
    /**
     * Stays -1 until loadNoFlyZones succeeds; start skips the uploader sync while it is -1.
     */
    private int nfzVersion = -1;
    public MutableLiveData<Boolean> statusFlag;
    private DynamicNfzUploader nfzRepository;
    /**
     * Startup-command counter read by start; see onConnectionRetry for how it moves.
     */
    private int retryCount = 0;
    private FlightCommandFacade droneSdk;


    public DroneActivationViewModel() {
        activated = new MutableLiveData<>(false);
        checked = new MutableLiveData<>(false);
        activating = new MutableLiveData<>(false);
        droneSn = new MutableLiveData<>();
        needsActivation = new MutableLiveData<>();
        blocked = new MutableLiveData<>();
        needsDownloadFw = new MutableLiveData<>();
        statusFlag = new MutableLiveData<>(false);

        // The uploader has to exist before attachSdk can pass it a session; loadNoFlyZones runs
        // before droneSdk is set, which works because it uses only DynamicNFZManager.
        nfzRepository = new DynamicNfzUploader();
        loadNoFlyZones();
        droneSdk = FlightCommandFacade.getInstance();
    }
    /**
     * Asks the server to activate sn; only a reply whose NetModel reports success sets activated
     * to true, anything else leaves it as it was.
     */
    private void activateDevice(String sn) {
        InsuranceManager.getInstance().activeDevice(sn, new ApiCallback(new ResultListener() {
            @Override
            public void onFailure(Object report) {

            }

            @Override
            public void onSuccess(Object report) {
                NetModel netModel = JSON.parseObject(report.toString(),
                        NetModel.class);
                if (netModel.isSuccess()) {
                   activated.setValue(true);
                }
            }
        }));
    }
    /**
     * Asks the server for sn's status; a status that equals "0" after trimming, e.g. " 0 ", leads
     * to activateDevice. Any other status, an empty one, an unsuccessful reply or a failed request
     * ends the chain here.
     */
    private void checkActivation(String sn) {
        InsuranceManager.getInstance().checkDroneActiveStatus(sn, new ApiCallback(new ResultListener() {
            @Override
            public void onFailure(Object report) {

            }

            @Override
            public void onSuccess(Object report) {
                NetModel netModel = JSON.parseObject(report.toString(),
                        NetModel.class);
                if (netModel.isSuccess()) {
                    Map<String, String> result = JSON.parseObject(netModel.getData().toString(), Map.class);
                    String status = result.get("status");
                    if (!TextUtils.isEmpty(status)&&status.trim().equals("0")) {
                        activateDevice(sn);
                    }
                }
            }
        }));
    }


    /**
     * The reply goes to onDroneSnReceived, which starts the activation chain.
     */
    private void registerStateListener() {
        droneSdk.requestDeviceSn((ack, msg) -> onDroneSnReceived(ack, msg));
    }
    /**
     * Parses the reply's data as a map: "version" becomes nfzVersion, and "dynamicZoneDtos" is
     * converted to DynamicNFZEntity rows and saved to the database. A null data field changes
     * nothing.
     */
    private void loadNoFlyZones() {
        DynamicNFZManager.getInstance().getDynamicNoflyPois("1", "", new ApiCallback(new ResultListener() {
            @Override
            public void onFailure(Object report) {
            }

            @Override
            public void onSuccess(Object report) {
                NetModel netModel = JSON.parseObject(report.toString(), NetModel.class);
                if (netModel.isSuccess()) {
                    if (netModel.getData() != null) {
                        Map<String, Object> result = JSON.parseObject(netModel.getData().toString(), Map.class);
                        nfzVersion = (Integer) result.get("version");
                        JSONArray array = (JSONArray) result.get("dynamicZoneDtos");
                        List<DynamicNFZEntity> nfzList = JSON.parseArray(array.toJSONString(), DynamicNFZEntity.class);
                        DynamicNFZManager.getInstance().saveNFZDataToDatabase(nfzList);
                    }
                }
            }
        }));
    }
    /**
     * Reads the activation state stored on the drone; reached only for the China region.
     */
    private void activateChinaDevice() {
        droneSdk.getSnActivateState((code, bean) -> onActivationStateReceived(code, bean));
    }
    /**
     * A success sets the counter to 3, a failure adds one. E.g. four failures take it 0, 1, 2, 3,
     * 4, and at 4 start stops sending; after a success it is 3, which still passes start's check.
     */
    private void onConnectionRetry(CommandResult result, Object bean) {
        if (result.isSuccess()) {
            retryCount = 3;
        } else {
            retryCount += 1;
        }
    }
    /**
     * A failed request or null payload stops here, leaving droneSn unchanged.
     */
    private void onDroneSnReceived(CommandResult result, Object bean) {
        if (result.success && bean != null) {
            String sn = ((AckDeviceSn) bean).getSn();
            droneSn.setValue(sn);
            byte[] snBytes = sn.getBytes(StandardCharsets.UTF_8);
            // The region comes from the ServiceItem stored under "service_item_key".
            ServiceItem service = (ServiceItem) SPStoreManager.getInstance().getObject("service_item_key", ServiceItem.class);

            // No region picked yet counts as outside China: the server is asked.
            if (service != null && service.isChina()) {
                activateChinaDevice();

            } else {
                checkActivation(sn);
            }
        }
    }
    /**
     * Maps the drone's state: 0 asks the server, 1 sets needsActivation, 3 sets blocked; other
     * values and failed requests set nothing.
     */
    private void onActivationStateReceived(CommandResult result, Object beans) {
        Logger.log("sncode", "getSnActivateState=》" + beans);
        if (result.success) {
            AckActivateDevice bean = (AckActivateDevice) beans;

            if (bean.getActivateState() == 0) {

                // droneSn was set in onDroneSnReceived before this chain began, so it holds the
                // serial here.
                checkActivation(droneSn.getValue());
            } else if (bean.getActivateState() == 1) {

                needsActivation.setValue(true);
            } else if (bean.getActivateState() == 3) {

                blocked.setValue(true);
            }
        }
    }
    /**
     * True when a firmware download is pending and DownFwService is UnStart, or whenever it is
     * StopDown whatever the pending list holds, since && binds before ||. postValue lets this be
     * called from any thread.
     */
    public void updateDownloadState() {
        boolean needDownFw = !HostConstants.getNeedDownFw().isEmpty();
        boolean result = needDownFw && DownFwService.getState().equals(DownFwService.DownState.UnStart)
                || DownFwService.getState().equals(DownFwService.DownState.StopDown);

        needsDownloadFw.postValue(result);
    }

    public MutableLiveData<Boolean> getActivated() {
        return activated;
    }

    public MutableLiveData<Boolean> getChecked() {
        return checked;
    }

    public MutableLiveData<String> getDroneSn() {
        return droneSn;
    }

    public MutableLiveData<Boolean> getNeedsDownloadFw() {
        return needsDownloadFw;
    }

    public MutableLiveData<Boolean> getActivating() {
        return activating;
    }


    /**
     * Each call repeats the serial request, and with it the whole activation chain.
     */
    public void start() {
        if (nfzVersion!=-1) {
            nfzRepository.startSync(nfzVersion, 0, 0);
        }
        if (retryCount <= 3) {
            droneSdk.sendStartupCommand((code, bean) -> onConnectionRetry(code, bean));
        }

        registerStateListener();
    }
    /**
     * Only the uploader gets this session; droneSdk stays the FlightCommandFacade singleton.
     */
    public void attachSdk(FlightCommandFacade session) {
        nfzRepository.setProtocol(session);
    }

}
