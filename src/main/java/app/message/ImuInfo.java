/*
 * Decodes an IMU status dump of 30 body bytes: a one-byte type and temperature, thirteen signed
 * shorts for gyro, accelerometer, magnetometer, barometer temperature and altitude and two ToF
 * values, then two single-byte ToF values. The getters return the raw numbers with no scaling.
 */
package app.message;

import app.playback.frame.Packet;

public class ImuInfo extends X8BaseMessage {

    /**
     * All fields are shorts, but imuType, imuTemp, tofTemp and tofAmb are filled from single
     * signed bytes, so they range from -128 to 127.
     */
    private short imuType;
    private short imuTemp;
    private short gyroX;
    private short gyroY;
    private short gyroZ;
    private short accelX;
    private short accelY;
    private short accelZ;
    private short magX;
    private short magY;
    private short magZ;
    private short baroTemp;
    private short baroAltitude;
    private short tofDis;
    private short tofAmp;
    private short tofTemp;
    private short tofAmb;

    /**
     * Acceleration and the other motion getters return signed shorts straight from the body,
     * -32768 to 32767.
     */
    public short getAccelX() {
        return accelX;
    }

    public short getAccelY() {
        return accelY;
    }

    public short getAccelZ() {
        return accelZ;
    }

    public short getBaroAltitude() {
        return baroAltitude;
    }

    public short getBaroTemp() {
        return baroTemp;
    }

    public short getGyroX() {
        return gyroX;
    }

    public short getGyroY() {
        return gyroY;
    }

    public short getGyroZ() {
        return gyroZ;
    }

    public short getMagX() {
        return magX;
    }

    public short getMagY() {
        return magY;
    }

    public short getMagZ() {
        return magZ;
    }

    @Override
    public String toString() {
        return "AckGetIMUInfo{" +
                "imuType=" + imuType +
                ", iMUTempe=" + imuTemp +
                ", gyroX=" + gyroX +
                ", gyroY=" + gyroY +
                ", gyroZ=" + gyroZ +
                ", accelX=" + accelX +
                ", accelY=" + accelY +
                ", accelZ=" + accelZ +
                ", magX=" + magX +
                ", magY=" + magY +
                ", magZ=" + magZ +
                ", baroTmpe=" + baroTemp +
                ", baroAltitude=" + baroAltitude +
                ", tofDis=" + tofDis +
                ", tofAmp=" + tofAmp +
                ", tofTmpe=" + tofTemp +
                ", tofAmb=" + tofAmb +
                '}';
    }

    public short getTofAmb() {
        return tofAmb;
    }

    public short getTofAmp() {
        return tofAmp;
    }

    public short getTofDis() {
        return tofDis;
    }

    public short getTofTemp() {
        return tofTemp;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // Read widths differ field by field; replacing a byte read with a short read here would
        // shift every later field by one byte.
        this.imuType = packet.getBody().readByte();
        this.imuTemp = packet.getBody().readByte();
        this.gyroX = packet.getBody().readShort();
        this.gyroY = packet.getBody().readShort();
        this.gyroZ = packet.getBody().readShort();
        this.accelX = packet.getBody().readShort();
        this.accelY = packet.getBody().readShort();
        this.accelZ = packet.getBody().readShort();
        this.magX = packet.getBody().readShort();
        this.magY = packet.getBody().readShort();
        this.magZ = packet.getBody().readShort();
        this.baroTemp = packet.getBody().readShort();
        this.baroAltitude = packet.getBody().readShort();
        this.tofDis = packet.getBody().readShort();
        this.tofAmp = packet.getBody().readShort();
        // The last two values are single bytes; raw 0xC8 becomes -56 when widened into the short.
        this.tofTemp = packet.getBody().readByte();
        this.tofAmb = packet.getBody().readByte();
    }
}
