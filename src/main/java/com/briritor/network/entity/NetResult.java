package com.briritor.network.entity;

/**
 * A cloud reply with its payload typed, for callers that parse with a TypeReference; NetModel is
 * the untyped one.
 */
public class NetResult<T> {
    private boolean success;
    private String errCode;
    private String errMsg;
    private T data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
