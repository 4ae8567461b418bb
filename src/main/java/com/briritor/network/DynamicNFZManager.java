package com.briritor.network;

import com.briritor.host.HostConstants;
import com.briritor.kernel.store.sqlite.helper.DynamicNFZHelper;
import com.briritor.network.entity.DynamicNFZEntity;

import java.util.List;

import drone.callback.ApiCallback;

/**
 * Dynamic no-fly zones: the cloud's list, and its copy in the app's database.
 */
public class DynamicNFZManager extends BaseManager {
    private static final DynamicNFZManager INSTANCE = new DynamicNFZManager();

    public static DynamicNFZManager getInstance() {
        return INSTANCE;
    }

    /**
     * The reply's data holds "version" (an integer) and "dynamicZoneDtos" (DynamicNFZEntity rows).
     */
    public void getDynamicNoflyPois(String deviceType, String version, ApiCallback apiCallback) {
        get(HostConstants.NFZ_URL + "list", params("deviceType", deviceType, "version", version), apiCallback);
    }

    /**
     * The new list replaces the stored one.
     */
    public void saveNFZDataToDatabase(List<DynamicNFZEntity> list) {
        DynamicNFZHelper.getInstance().deleteAllData();
        DynamicNFZHelper.getInstance().insertDataAll(list);
    }
}
