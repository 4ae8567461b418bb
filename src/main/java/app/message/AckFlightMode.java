/*
 * Decodes a flight mode report, skipping the bytes it does not use, and maps mode, sub-mode and
 * sensor level to a small state code. Instances sort by index.
 */
package app.message;

import app.playback.frame.Packet;

public class AckFlightMode extends X8BaseMessage implements Comparable<AckFlightMode> {


    public int code;
    public int index;
    public int flightMode;
    public int flightSubMode;
    public int gpsLevel;
    public int sensorLevel;
    public int reserved;

    /**
     * The conditions are checked in order and the first match wins. Mode 1/sub 0 gives 1, mode
     * 3/sub 0 gives 2, and mode 1/sub 2 gives 5. Mode 2/sub 0 gives 4 at sensor level 1 and 6 at
     * level 3. Anything else gives 0, for example mode 2/sub 0 at sensor level 2. No case yields
     * 3.
     */
    public int getFlightState() {
        int ret = 0;

        if (flightMode == 1 && flightSubMode == 0) {

            ret = 1;
        } else if (flightMode == 3 && flightSubMode == 0) {

            ret = 2;
        } else if (flightMode == 2 && flightSubMode == 0 && sensorLevel == 1) {

            ret = 4;
        } else if (flightMode == 1 && flightSubMode == 2) {

            ret = 5;
        } else if (flightMode == 2 && flightSubMode == 0 && sensorLevel == 3) {

            ret = 6;
        }
        return ret;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // In the body, index comes before code, the reverse of the field declaration order.
        this.index = packet.getBody().readByte();
        this.code = packet.getBody().readByte();
        // These two bytes and the fourteen in the loop below are read only to move the cursor on
        // to the next wanted field.
        packet.getBody().readByte();
        packet.getBody().readByte();
        this.flightMode = packet.getBody().readByte();
        this.flightSubMode = packet.getBody().readByte();
        for (int i = 0; i < 14; i++) {
            packet.getBody().readByte();
        }
        this.gpsLevel = packet.getBody().readByte();
        this.sensorLevel = packet.getBody().readByte();
        this.reserved = packet.getBody().readByte();

    }

    @Override
    public int compareTo(AckFlightMode another) {
        // Both indexes come from single bytes (-128..127), so the difference cannot overflow, and
        // a lower index sorts first.
        return this.index - another.index;
    }
}
