package app.usb;

/**
 * Only JaldeNo4 and FwUploadData change how a packet is sent.
 */
public enum MessageType {

    /**
     * 数据帧
     */
    JaldeNo4,

    /**
     * JSON格式数据
     */
    JsonData,

    /**
     * 固件升级数据
     */
    FwUploadData,

    MediaDownData,


}
