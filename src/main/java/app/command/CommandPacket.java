package app.command;

import java.io.Serializable;

import app.playback.frame.Packet;
import app.usb.MessageType;
import command.CommandCallback;
import command.ResultCallback;
import request.Request;

/**
 * One request: the inner frame (header + body), its outer frame as written to the link, the handler
 * that gets the reply or the failure (transport), the caller's callback, and the retry state.
 */
public class CommandPacket implements Request, Serializable {

    private final Packet packet;
    private byte[] frame;
    private MessageType type = MessageType.JaldeNo4;
    private boolean needResponse = true;
    private long sendTime;
    private int retryCount;
    private int maxRetry = 3;
    private int retryInterval = 500;

    public CommandPacket() {
        this(new Packet());
    }

    public CommandPacket(Packet packet) {
        this.packet = packet;
    }

    public void setBody(byte[] body) {
        packet.getBody().writeBytes(body);
    }

    public void setPayload(byte[] body) {
        setBody(body);
    }

    /**
     * Builds the wire bytes: the inner frame (length, CRC16, CRC32) in an outer frame of type 0.
     * Sending is the caller's: SessionManager.sendCommand.
     */
    public void pack() {
        frame = buildFrame(packet.prepareWireBytes(), 0x00);
    }

    public void send() {
        pack();
    }

    /**
     * Outer frame, format 1: 0xAE, LE u16 (total length << 4 | 1), type, then the low byte of the
     * sum of the four bytes before it, then the content.
     */
    public byte[] buildFrame(byte[] content, int frameType) {
        int total = content.length + 5;
        byte[] out = new byte[total];
        int word = total << 4 | 1;
        out[0] = (byte) 0xAE;
        out[1] = (byte) word;
        out[2] = (byte) (word >> 8);
        out[3] = (byte) frameType;
        out[4] = (byte) (out[0] + out[1] + out[2] + out[3]);
        System.arraycopy(content, 0, out, 5, content.length);
        return out;
    }

    public void setFrame(byte[] frame) {
        this.frame = frame;
    }

    public byte[] getPayload() {
        return frame;
    }

    public byte[] getData() {
        return frame;
    }

    public byte[] getBytes() {
        return frame;
    }

    public void setTransport(CommandCallback transport) {
        packet.setTransport(transport);
    }

    public void setCommandCallback(CommandCallback transport) {
        packet.setTransport(transport);
    }

    public CommandCallback getTransport() {
        return packet.getTransport();
    }

    public ResultCallback getCallback() {
        return packet.getResultHandler();
    }

    public void setResultHandler(ResultCallback callback) {
        packet.setResultHandler(callback);
    }

    public void setResultCallback(ResultCallback callback) {
        packet.setResultHandler(callback);
    }

    public ResultCallback getResultHandler() {
        return packet.getResultHandler();
    }

    public MessageType getType() {
        return type;
    }

    public void setMessageType(MessageType type) {
        this.type = type;
    }

    public boolean needsResponse() {
        return needResponse;
    }

    public boolean needsRetry() {
        return needResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }

    public void setTimestamp(long time) {
        this.sendTime = time;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long time) {
        this.sendTime = time;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    /**
     * The time in ms between sends of an unanswered request.
     */
    public void setTimeout(int timeout) {
        this.retryInterval = timeout;
    }

    public int getDesId() {
        return packet.getHeader().getDesId();
    }

    public int getGroupId() {
        return packet.getBody().getGroupId();
    }

    public int getMsgId() {
        return packet.getBody().getMsgId();
    }

    public int getCmdSet() {
        return getGroupId();
    }

    public int getCmdCode() {
        return getMsgId();
    }
}
