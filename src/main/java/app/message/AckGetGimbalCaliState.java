/*
 * Parses a reply of six point percentages, a four-byte caliErrorCode, then caliStep and status, 12
 * bytes after the header. The percentages come first, unlike the layout read by
 * AckGetAircrftCalistate, so the two parsers are not interchangeable. Byte fields are
 * sign-extended, so bytes above 0x7F read as negative.
 */
package app.message;

import app.playback.frame.Packet;

public class AckGetGimbalCaliState extends X8BaseMessage {
    private int firstPointPercent;
    private int secondPointPercent;
    private int thirdPointPercent;
    private int fourthPointPercent;
    private int fifthPointPercent;
    private int sixthPointPercent;
    private int caliErrorCode;
    private int caliStep;
    private int status;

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
        // Each percentage is a signed byte: a byte 0x64 gives 100, while 0xC8 would give -56
        // rather than 200.
        firstPointPercent = packet.getBody().readByte();
        secondPointPercent = packet.getBody().readByte();
        thirdPointPercent = packet.getBody().readByte();
        fourthPointPercent = packet.getBody().readByte();
        fifthPointPercent = packet.getBody().readByte();
        sixthPointPercent = packet.getBody().readByte();
        // caliErrorCode sits between the percentages and the trailing two bytes; it has no getter
        // and appears only in toString.
        caliErrorCode = packet.getBody().readInt();
        caliStep = packet.getBody().readByte();
        status = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckGetGimbalCaliState{" +
                "firstPointPercent=" + firstPointPercent +
                ", secondPointPercent=" + secondPointPercent +
                ", thridPointPercent=" + thirdPointPercent +
                ", fourthPointPercent=" + fourthPointPercent +
                ", fifthPointPercent=" + fifthPointPercent +
                ", sixthPointPercent=" + sixthPointPercent +
                ", caliErrorCode=" + caliErrorCode +
                ", caliStep=" + caliStep +
                ", status=" + status +
                '}';
    }
}
