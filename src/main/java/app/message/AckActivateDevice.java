/*
 * Holds the device-activation reply parsed from the packet body; the year, month and day bytes
 * appear only in toString.
 */
package app.message;

import app.playback.frame.Packet;

public class AckActivateDevice extends X8BaseMessage {
    private byte activateState;
    private byte activateYear;
    private byte activateMonth;
    private byte activateDay;

    /**
     * The signed byte is widened, so a raw state of 0xFF returns -1.
     */
    public int getActivateState() {
        return activateState;
    }

    /**
     * Four raw signed bytes with no conversion; only the state has a getter.
     */
    public void parse(Packet packet) {
        super.readHeader(packet);
        activateState = packet.getBody().getByte();
        activateYear = packet.getBody().getByte();
        activateMonth = packet.getBody().getByte();
        activateDay = packet.getBody().getByte();
    }

    @Override
    public String toString() {
        return "AckActivateDevice{" +
                "activateState=" + activateState +
                ", activateYear=" + activateYear +
                ", activateMonth=" + activateMonth +
                ", activateDay=" + activateDay +
                '}';
    }
}
