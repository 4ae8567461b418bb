/*
 * Parses a reply of four bytes (sensorType, caliType, caliStep, status), a four-byte
 * caliErrorCode, then six point percentages, 14 bytes in all after the header. Every byte field is
 * read without masking, so values above 0x7F come out negative. Getters expose the step, the
 * status and the six percentages.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetAircrftCalistate extends X8BaseMessage {
    private int sensorType;
    private int caliType;
    private int caliStep;
    private int status;
    private int caliErrorCode;
    private int firstPointPercent;
    private int secondPointPercent;
    private int thirdPointPercent;
    private int fourthPointPercent;
    private int fifthPointPercent;
    private int sixthPointPercent;


    public AckGetAircrftCalistate() {
    }

    /**
     * Per-instance constants holding 1 and 2.
     */
    public final int modeA = 0x01;
    public final int modeB = 0x02;

    /**
     * The (byte) cast sign-extends: 0x82 becomes -126 and 0x83 becomes -125. These match what an
     * unmasked readByte yields for those bytes, so a field read by parse can be compared with them
     * directly.
     */
    public final int codeA = (byte) 0x82;
    public final int codeB = (byte) 0x83;

    public int getCaliStep() {
        return caliStep;
    }

    public int getFifthPointPercent() {
        return fifthPointPercent;
    }

    public int getFirstPointPercent() {
        return firstPointPercent;
    }

    public int getFourthPointPercent() {
        return fourthPointPercent;
    }

    public int getSecondPointPercent() {
        return secondPointPercent;
    }

    public int getSixthPointPercent() {
        return sixthPointPercent;
    }

    public int getStatus() {
        return status;
    }

    public int getThirdPointPercent() {
        return thirdPointPercent;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        sensorType = packet.getBody().readByte();
        caliType = packet.getBody().readByte();
        caliStep = packet.getBody().readByte();
        status = packet.getBody().readByte();
        // caliErrorCode is a full int between the four leading bytes and the six percentages;
        // moving this read would shift every later field.
        caliErrorCode = packet.getBody().readInt();
        firstPointPercent = packet.getBody().readByte();
        secondPointPercent = packet.getBody().readByte();
        thirdPointPercent = packet.getBody().readByte();
        fourthPointPercent = packet.getBody().readByte();
        fifthPointPercent = packet.getBody().readByte();
        sixthPointPercent = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckGetAircrftCalistate{" +
                "sensorType=" + sensorType +
                ", caliType=" + caliType +
                ", caliStep=" + caliStep +
                ", status=" + status +
                ", caliErrorCode=" + caliErrorCode +
                ", firstPointPercent=" + firstPointPercent +
                ", secondPointPercent=" + secondPointPercent +
                ", thridPointPercent=" + thirdPointPercent +
                ", fourthPointPercent=" + fourthPointPercent +
                ", fifthPointPercent=" + fifthPointPercent +
                ", sixthPointPercent=" + sixthPointPercent +
                '}';
    }
}
