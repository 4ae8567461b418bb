package presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.briritor.host.HostConstants;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.network.DownFwService;
import com.briritor.network.FwManager;
import com.briritor.network.entity.NetModel;
import com.briritor.network.entity.UpfirewareDto;

import java.util.ArrayList;
import java.util.List;

import app.playback.network.DownProgressForwarder;
import app.util.ThreadPoolHelper;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;
import listener.DownloadProgressListener;
import router.Router;

/**
 * The home screen's logic: the selected product, the firmware the cloud offers that is not on this
 * device yet, the firmware download's progress (passed on to the screen) and the routes it opens.
 */
public class HostMainPresenter {
    private final Context context;
    private final DownProgressForwarder downProgress;
    private List<UpfirewareDto> updateFirmwares = new ArrayList<>();

    public HostMainPresenter(Context context, DownloadProgressListener view) {
        this.context = context;
        this.downProgress = new DownProgressForwarder(view);
    }

    /**
     * Keeps the product page, so the next start shows it again.
     */
    public void setProductPosition(int position) {
        SPStoreManager.getInstance().saveInt("sp_key_product_position", position);
    }

    /**
     * Fetches the cloud's firmware list again and saves it; checkFirmwareUpdate reads it.
     */
    public void reload() {
        ThreadPoolHelper.execute(() -> new FwManager().getX9FwNetDetail(new ApiCallback(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    NetModel netModel = JSON.parseObject(result.toString(), NetModel.class);
                    if (netModel.isSuccess() && netModel.getData() != null) {
                        HostConstants.saveFirmwareDetail(JSON.parseArray(netModel.getData().toString(), UpfirewareDto.class));
                    }
                } catch (Exception e) {
                    HostConstants.saveFirmwareDetail(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Object result) {
            }
        })));
    }

    /**
     * The check button leads to the flight screen.
     */
    public void startCheck() {
        navigate("activity://x8m.main");
    }

    /**
     * The firmwares of the saved cloud list that are not downloaded yet.
     */
    public void checkFirmwareUpdate() {
        updateFirmwares = HostConstants.getNeedDownFw();
    }

    /**
     * True while a firmware download runs; the check button waits for it.
     */
    public boolean isChecking() {
        return DownFwService.getState() == DownFwService.DownState.Downing;
    }

    /**
     * True when firmware is waiting to be downloaded and no download runs.
     */
    public boolean hasNewFirmware() {
        return !updateFirmwares.isEmpty() && !isChecking();
    }

    public List<UpfirewareDto> getUpdateFirmwares() {
        return updateFirmwares;
    }

    /**
     * Opens the activity registered for the route; a route nobody registered opens nothing.
     */
    public void navigate(String route) {
        Intent intent = Router.build(context, route);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public void release() {
        downProgress.stopListening();
    }
}
