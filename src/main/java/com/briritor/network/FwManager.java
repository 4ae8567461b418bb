package com.briritor.network;

import com.briritor.host.HostConstants;

import app.config.AppConfig;
import drone.callback.ApiCallback;

/**
 * The firmware list of this product. The reply's data is a JSON array of UpfirewareDto.
 */
public class FwManager extends BaseManager {

    public void getX9FwNetDetail(ApiCallback apiCallback) {
        get(HostConstants.FW_URL + "list", params("productCode", AppConfig.productCode), apiCallback);
    }
}
