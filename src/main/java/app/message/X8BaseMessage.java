/*
 * Base for parsed replies. readHeader copies the source, destination, version, group, message id
 * and msgRpt from the packet, then skips four body bytes so that a subclass parse method reads its
 * own fields next. The class also holds the ResultCallback given to setCallback, and getResult
 * forwards to getErrorCode inherited from BaseModel.
 */
package app.message;

import command.ResultCallback;
import app.message3.BaseModel;
import app.playback.frame.Packet;

/**
 * 这个是X8返回给接收端的命令消息基类
 */
public abstract class X8BaseMessage extends BaseModel {
    private int srcId;
    private int desId;
    private int version;
    private int groupID;
    private int msgId;
    private int msgRpt;
    private ResultCallback context;

    @Override
    public int getMsgRpt() {
        return msgRpt;
    }

    @Override
    public int getSrcId() {
        return srcId;
    }

    @Override
    public ResultCallback getCallback() {
        return context;
    }

    @Override
    public void setCallback(ResultCallback resultCallback) {
        context = resultCallback;
    }

    protected void readHeader(Packet packet) {
        srcId = packet.getHeader().getSrcId();
        desId = packet.getHeader().getDesId();
        version = packet.getBody().getVersion();
        groupID = packet.getBody().getGroupId();
        msgId = packet.getBody().getMsgId();
        msgRpt = packet.getBody().getMsgRpt();
        // Skipping four bytes moves the body read position to the first payload field; subclasses
        // must call readHeader before their own reads, or every field shifts.
        packet.getBody().skip(4);
    }

    /**
     * The reply's result code (0 = success), as the handlers read it.
     */
    public int getResult() {
        return getErrorCode();
    }

    public int getGroupID() {
        return groupID;
    }

    public int getMsgId() {
        return msgId;
    }

    /**
     * Returns the body's bytes without reading the header.
     */
    protected byte[] readPayload(Packet packet) {
        return packet.getBody().getBytes();
    }

    @Override
    public String toString() {
        return "X8BaseMessage{" +
                "srcId=" + srcId +
                ", desId=" + desId +
                ", version=" + version +
                ", groupID=" + groupID +
                ", msgId=" + msgId +
                ", msgRpt=" + msgRpt +
                '}';
    }
}
