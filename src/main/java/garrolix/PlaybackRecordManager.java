/*
 * Fetches flight records between two times by HTTP GET, adding paging, time and product-code
 * parameters to those that BaseManager supplies.
 */
package garrolix;

import app.config.AppConfig;
import app.http.HttpRequests;
import app.http.RequestParams;
import app.net.HttpClient;
import com.briritor.host.HostConstants;
import com.briritor.network.BaseManager;
import drone.callback.ApiCallback;

public class PlaybackRecordManager extends BaseManager {
    private static volatile PlaybackRecordManager instance;

    /**
     * The volatile field and the second null check inside the lock make threads that race on first
     * use share one instance.
     */
    public static PlaybackRecordManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackRecordManager.class) {
                if (instance == null) {
                    instance = new PlaybackRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 分页获取飞行记录
     */
    public void fetchRecordsByPage(String startTime, String endTime, ApiCallback apiCallback) {
        RequestParams requestParams = getRequestParams();
        // start 0 with pageSize 10000 asks only for the first page, so records past the first
        // 10000 are not requested by this call.
        requestParams.put("start", "0");
        requestParams.put("pageSize", "10000");
        requestParams.put("startTime", startTime);
        requestParams.put("endTime", endTime);
        requestParams.put("deviceType", AppConfig.productCode);
        String str3 = HostConstants.SAVE_FDS_URL_2_FIMI_URL_PLAYBACK + "record/fetchFlyRecordByPage";
        HttpClient.execute(HttpRequests.buildGetWithParams(str3, requestParams), apiCallback);
    }

}
