package com.briritor.network;

import app.http.HttpRequests;
import app.http.RequestParams;
import app.net.HttpClient;
import drone.callback.ApiCallback;

/**
 * Common ground of the cloud managers: a fresh parameter set per request, and GET/POST through the
 * app's one HTTP client, whose replies come back on the main thread.
 */
public class BaseManager {

    public RequestParams getRequestParams() {
        return new RequestParams();
    }

    /** A parameter set from key, value pairs. */
    protected RequestParams params(String... keyValues) {
        RequestParams params = getRequestParams();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    protected void get(String url, RequestParams params, ApiCallback apiCallback) {
        HttpClient.execute(HttpRequests.buildGetWithParams(url, params), apiCallback);
    }

    protected void post(String url, RequestParams params, ApiCallback apiCallback) {
        HttpClient.execute(HttpRequests.buildPost(url, params), apiCallback);
    }
}
