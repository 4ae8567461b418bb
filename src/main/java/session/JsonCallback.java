/*
 * Receives a socket type and a fastjson object from CommandDispatcher's main-thread handler.
 */
package session;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback {
    void onJsonReceived(int socketType, JSONObject json);
}
