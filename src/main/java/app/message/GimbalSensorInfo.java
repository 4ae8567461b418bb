/*
 * Decodes a gimbal sensor dump of 23 signed 16-bit values, 46 body bytes: gyro X, Y and Z, gyro
 * variance X, Y and Z, accelerometer X, Y and Z, the IU and IV currents of motors 1 to 3, Hall X
 * and Y of motors 1 to 3, temperature and a reserved word. Every getter returns its raw short as
 * read, with no scaling.
 */
package app.message;

import app.playback.frame.Packet;

public class GimbalSensorInfo extends X8BaseMessage {

    /**
     * These four are read last in parse even though they are declared first; declaration order has
     * no effect on the body layout.
     */
    private short motor3HallX;
    private short motor3HallY;
    private short temp;
    private short reserved;

    public short getMotor2IV() {
        return motor2IV;
    }

    public short getMotor3HallX() {
        return motor3HallX;
    }

    public short getMotor3HallY() {
        return motor3HallY;
    }

    public short getMotor3IU() {
        return motor3IU;
    }

    public short getMotor3IV() {
        return motor3IV;
    }

    public short getTemp() {
        return temp;
    }

    /**
     * Wire order in parse is gyro, gyro variance, then acceleration, not the order declared here.
     */
    private short gyroX;
    private short gyroY;
    private short gyroZ;
    private short accelX;
    private short accelY;
    private short accelZ;
    private short gyroVarX;
    private short gyroVarY;
    private short gyroVarZ;
    /**
     * Currents come in IU, IV pairs per motor, motor 1 first, then 2, then 3.
     */
    private short motor1IU;
    private short motor1IV;
    private short motor2IU;
    private short motor2IV;
    private short motor3IU;
    private short motor3IV;
    /**
     * Hall readings follow the currents, X then Y for each motor, with motor 3's pair declared
     * above.
     */
    private short motor1HallX;
    private short motor1HallY;
    private short motor2HallX;
    private short motor2HallY;


    /**
     * Every value is a short, so each read consumes two bytes; dropping or adding one read moves
     * all later fields by two bytes, for example temp would take motor3HallY's value.
     */
    public void parse(Packet packet) {
        super.readHeader(packet);
        //陀螺仪X
        this.gyroX = packet.getBody().readShort();
        //陀螺仪Y
        this.gyroY = packet.getBody().readShort();
        //陀螺仪Z
        this.gyroZ = packet.getBody().readShort();
        //陀螺仪角度方差绕X轴
        this.gyroVarX = packet.getBody().readShort();
        //陀螺仪角度方差绕Y轴
        this.gyroVarY = packet.getBody().readShort();
        //陀螺仪角度方差绕Z轴
        this.gyroVarZ = packet.getBody().readShort();
        //加速度计X轴
        this.accelX = packet.getBody().readShort();
        //加速度计Y轴
        this.accelY = packet.getBody().readShort();
        //加速度计Z轴
        this.accelZ = packet.getBody().readShort();
        //1轴IU
        this.motor1IU = packet.getBody().readShort();
        //1轴IV
        this.motor1IV = packet.getBody().readShort();
        //2轴IU:
        this.motor2IU = packet.getBody().readShort();
        //2轴IV
        this.motor2IV = packet.getBody().readShort();
        //3轴IU
        this.motor3IU = packet.getBody().readShort();
        //3轴IV
        this.motor3IV = packet.getBody().readShort();
        //1轴霍尔x值
        this.motor1HallX = packet.getBody().readShort();
        //1轴霍尔y值
        this.motor1HallY = packet.getBody().readShort();
        //2轴霍尔x值
        this.motor2HallX = packet.getBody().readShort();
        //2轴霍尔y值
        this.motor2HallY = packet.getBody().readShort();
        //3轴霍尔x值
        this.motor3HallX = packet.getBody().readShort();
        //3轴霍尔y值
        this.motor3HallY = packet.getBody().readShort();
        //云台温度
        this.temp = packet.getBody().readShort();
        //保留
        this.reserved = packet.getBody().readShort();

    }

    public short getReserved() {
        return reserved;
    }

    /**
     * Acceleration, like every other value here, is the raw signed short; a body word of 0xFFFF
     * reads as -1.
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

    public short getGyroVarX() {
        return gyroVarX;
    }

    public short getGyroVarY() {
        return gyroVarY;
    }

    public short getGyroVarZ() {
        return gyroVarZ;
    }

    /**
     * Gyro rates are raw shorts in the range -32768 to 32767.
     */
    public short getGyroX() {
        return gyroX;
    }

    public short getGyroY() {
        return gyroY;
    }

    public short getGyroZ() {
        return gyroZ;
    }

    /**
     * Hall and current getters for motors 1 and 2 sit here; those for motor 3 and motor2IV sit
     * above the field list.
     */
    public short getMotor1HallX() {
        return motor1HallX;
    }

    public short getMotor1HallY() {
        return motor1HallY;
    }

    public short getMotor1IU() {
        return motor1IU;
    }

    public short getMotor1IV() {
        return motor1IV;
    }

    public short getMotor2HallX() {
        return motor2HallX;
    }

    public short getMotor2HallY() {
        return motor2HallY;
    }

    public short getMotor2IU() {
        return motor2IU;
    }

    /**
     * Prints acceleration before gyro variance, the reverse of their read order in parse, so log
     * lines do not follow body order.
     */
    @Override
    public String toString() {
        return "AckGetGimbalSensorInfo{" +
                "gyroX=" + gyroX +
                ", gyroY=" + gyroY +
                ", gyroZ=" + gyroZ +
                ", accelerationX=" + accelX +
                ", accelerationY=" + accelY +
                ", accelerationZ=" + accelZ +
                ", gyroVarianceX=" + gyroVarX +
                ", gyroVarianceY=" + gyroVarY +
                ", gyroVarianceZ=" + gyroVarZ +
                ", motor1IU=" + motor1IU +
                ", motor1IV=" + motor1IV +
                ", motor2IU=" + motor2IU +
                ", motor2IV=" + motor2IV +
                ", motor3IU=" + motor3IU +
                ", motor3IV=" + motor3IV +
                ", motor1HallX=" + motor1HallX +
                ", motor1HallY=" + motor1HallY +
                ", motor2HallX=" + motor2HallX +
                ", motor2HallY=" + motor2HallY +
                ", motor3HallX=" + motor3HallX +
                ", motor3HallY=" + motor3HallY +
                ", temp=" + temp +
                '}';
    }
}
