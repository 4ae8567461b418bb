package app.message3;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import listener.UiCallBackListener;

/**
 * 消息信息
 */
public class JsonMessage implements Serializable {
    private int msgId;
    private JSONObject json;

    /**
     * Always returns null in this class, so toString prints null for the listener.
     */
    public UiCallBackListener getUiCallBackListener() {
        return null;
    }

    /**
     * Ends the request on the main thread (CommandDispatcher); there is no listener to tell.
     */
    public void finish() {
    }

    @Override
    public String toString() {
        return "JsonMessage{" +
                "msg_id=" + msgId +
                ", jsonRt=" + (json == null ? null : json.toJSONString()) +
                ", uiCallBackListener=" + getUiCallBackListener() +
                '}';
    }
}
