/*
 * Builds binary command packets for the flight controller, gimbal and other modules, and sends
 * each one through the transport given to the constructor. Every public method takes a
 * CommandPacket from one of three private builders. These fill the header (packet type, flags,
 * source and target module from ModuleType ordinals, and the inherited sequence) and attach the
 * shared transport and result handler. The method then sets a body, may adjust timeout, retries or
 * the need for a response, calls send() and returns the packet. Bodies follow one pattern: a group
 * byte, a message id, two zero bytes, then arguments, with integers written low byte first and
 * floats and doubles converted by ByteUtils.
 */
package app.command;

import android.util.Log;

import app.message.AckAiScrewParameter;
import app.playback.frame.Packet;
import app.util.AesUtil;
import app.util.ByteUtils;
import app.util.TimeUtils;
import app.util.ByteUtils;
import command.ResultCallback;
import com.briritor.x8sdk.entity.GpsInfoCmd;
import app.mission.FollowTarget;
import app.mission.MissionPoint;
import request.Request;
import settings.AppSettings;
import command.CommandCallback;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class CommandFactory extends BaseCommand {
    /**
     * Every builder hands this to CommandPacket.setTransport, so all requests from one factory go
     * out through the same channel given at construction.
     */
    private CommandCallback transport;
    /**
     * Every builder passes this on as the packet's result handler, so the outcomes of all requests
     * from one factory arrive at a single callback.
     */
    private ResultCallback listener;

    /**
     * Both callbacks are stored as given and are not checked here; the builders below pass them on
     * unchanged.
     */
    public CommandFactory(CommandCallback transport, ResultCallback listener) {
        this.transport = transport;
        this.listener = listener;
    }

    /**
     * The builder most public methods use: packet type 1, flags 0, source module GCS, the caller's
     * target and the inherited sequence. Unlike the two builders below, it does not touch the
     * retry count, so CommandPacket's own default applies.
     */
    private CommandPacket newFcRequest(byte target) {
        Packet packet = new Packet();
        packet.getHeader().setType((byte) 1);
        packet.getHeader().setFlags((byte) 0x00);
        // The module is written as the enum ordinal cast to a byte, so reordering ModuleType
        // constants changes the bytes that go on the wire.
        packet.getHeader().setSourceModule((byte) ModuleType.MODULE_GCS.ordinal());
        packet.getHeader().setTargetModule(target);
        // sequence is the field inherited from BaseCommand; this class reads it when building a
        // packet and never changes it.
        packet.getHeader().setSequence(sequence);
        CommandPacket request = new CommandPacket(packet);
        request.setTransport(transport); // 数据发往FC
        request.setResultHandler(listener); // 整个动作所有请求结果回调
        return request;
    }

    /**
     * The packet type comes from the caller, and every caller here passes 0. The retry count is
     * forced to 0, so a lost packet is not resent; sendGpsInfo, sendFloatPair, sendCurrentTime and
     * setPitchRange use this builder.
     */
    private CommandPacket newFcAckRequest(byte target,int packetType) {
        Packet packet = new Packet();
        packet.getHeader().setType((byte) packetType);
        packet.getHeader().setFlags((byte) 0x00);
        packet.getHeader().setSourceModule((byte) ModuleType.MODULE_GCS.ordinal());
        packet.getHeader().setTargetModule(target);
        packet.getHeader().setSequence(sequence);
        CommandPacket request = new CommandPacket(packet);
        request.setTransport(transport); // 数据发往FC
        request.setResultHandler(listener); // 整个动作所有请求结果回调
        // This is only the starting value: setPitchRange raises it to 10 after this builder
        // returns.
        request.setRetryCount(0);
        return request;
    }

    /**
     * Same as newFcAckRequest except that the source module is RC rather than GCS; sendWithIdle is
     * its only caller.
     */
    private CommandPacket newRcAckRequest(byte target,int packetType) {
        Packet packet = new Packet();
        packet.getHeader().setType((byte) packetType);
        packet.getHeader().setFlags((byte) 0x00);
        packet.getHeader().setSourceModule((byte) ModuleType.MODULE_RC.ordinal());
        packet.getHeader().setTargetModule(target);
        packet.getHeader().setSequence(sequence);
        CommandPacket request = new CommandPacket(packet);
        request.setTransport(transport); // 数据发往FC
        request.setResultHandler(listener); // 整个动作所有请求结果回调
        request.setRetryCount(0);
        return request;
    }

    public CommandPacket setDistanceLimit(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setFloatParam(byte paramId, float paramData) {
        // Logs every value under the "paramlog" tag before the packet is built.
        Log.i("paramlog","paramData:"+paramData);
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());

        // The body is 9 bytes: group 4, id 5, two zero bytes, the parameter id at offset 4 and the
        // float at offsets 5 to 8. The array is sized for the four-byte float that
        // ByteUtils.floatToBytes returns; a longer result would overflow it in the arraycopy
        // below.
        byte[] payload = new byte[9];
        payload[0] = 0x04;
        payload[1] = 0x05;
        payload[2] = 0x00;
        payload[3] = 0x00;
        payload[4] = paramId; // byte
        byte[] floatBytes = ByteUtils.floatToBytes(paramData);
        System.arraycopy(floatBytes, 0, payload, 5, floatBytes.length);

        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryMotorState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Read requests like this one carry only the four header bytes (group 4, message 53, two
        // zeros) and no argument.
        byte[] payload = {4, 53, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setControlChannel(int n, int n2) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 1, id 12, then both arguments cut to their low byte, so 300 goes out as 44 (300 -
        // 256).
        byte[] payload = {1, 12, 0, 0, (byte) n, (byte) n2};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryHeightLimit() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setAttitudeGain(int n, int n2) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 25: a fixed selector byte 3 at offset 4, the two values at 5 and 6, then two
        // zero pad bytes. setRollRange and setVelocityGain use the same shape under ids 37 and 35.
        byte[] payload = {4, 25, 0, 0, 3, (byte) n, (byte) n2, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket getFloatValue() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 60, no argument.
        byte[] payload = {4, 60, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket sendGpsInfo(GpsInfoCmd sendGpsInfo) {
        CommandPacket request = newFcAckRequest((byte) ModuleType.MODULE_FC.ordinal(), 0);
        // A 32-byte body that needs no response and is not retried. Layout: group 8, id 5, two
        // zeros, then longitude and latitude as doubles, altitude as a float, horizontal and
        // vertical accuracy one byte each, speed as a float, and bearing as a little-endian short.
        byte[] payload = new byte[32];
        // a is the running write offset. After the header it moves through 4, 12, 20, 24, 25, 26
        // and 30, and ends at 31, the last byte of the array.
        int a = 0;
        payload[a++] = (byte) 0x08;
        payload[a++] = (byte) 0x05;
        // property id = 0x0000
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        // This body puts longitude before latitude, while sendGoToLocation and sendTargetTrack put
        // latitude first, so the order must follow each message.
        byte[] longitudeBytes = ByteUtils.doubleToBytes(sendGpsInfo.mLongitude);
        System.arraycopy(longitudeBytes, 0, payload, a, 8);
        a += 8;

        byte[] latitudeBytes = ByteUtils.doubleToBytes(sendGpsInfo.mLatitude);
        System.arraycopy(latitudeBytes, 0, payload, a, 8);
        a += 8;

        byte[] altitudeBytes = ByteUtils.floatToBytes(sendGpsInfo.mAltitude);
        System.arraycopy(altitudeBytes, 0, payload, a, 4);
        a += 4;

        // Only the low eight bits of the integer part are kept, so an accuracy of 300 is sent as
        // 44.
        payload[a++] = (byte) sendGpsInfo.mHorizontalAccuracyMeters;

        payload[a++] = (byte) sendGpsInfo.mVerticalAccuracyMeters;

        byte[] speedBytes = ByteUtils.floatToBytes(sendGpsInfo.mSpeed);
        System.arraycopy(speedBytes, 0, payload, a, 4);
        a += 4;

        // The bearing is split low byte first: 270 gives 0x0E and then 0x01.
        int bearing = sendGpsInfo.mBearing;
        payload[a++] = (byte) bearing;
        payload[a] = (byte) (bearing >> 8);

        // These settings make the fix fire-and-forget; setRetryCount(0) repeats what
        // newFcAckRequest has already set.
        request.setNeedResponse(false);
        request.setBody(payload);
        request.setRetryCount(0);
        request.send();
        return request;
    }

    public CommandPacket sendNfzEmpty() {
        // Addressed to MODULE_NFZ instead of the flight controller, with a zero-length body.
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_NFZ.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendHomePosition(float flyAlt, double startLat, double startLon, int landType, float landSpd) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // A 32-byte body under group 3, id 0x5A: landing type at 4, three zeros, landing speed and
        // flight altitude as floats at 8 and 12, then longitude at 16 and latitude at 24 as
        // doubles.
        byte[] payload = new byte[32];
        int a = 0;
        payload[a++] = (byte) 0x03;
        payload[a++] = (byte) 0x5A;
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        // Only the low byte of landType is kept.
        payload[a++] = (byte) landType;

        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        byte[] landSpdBytes = ByteUtils.floatToBytes(landSpd);
        System.arraycopy(landSpdBytes, 0, payload, a, 4);
        a += 4;

        byte[] flyAltBytes = ByteUtils.floatToBytes(flyAlt);
        System.arraycopy(flyAltBytes, 0, payload, a, 4);
        a += 4;

        // Longitude is written before latitude, although the parameters take latitude first, so
        // callers must not match the argument order to the wire order.
        byte[] startLonBytes = ByteUtils.doubleToBytes(startLon);
        System.arraycopy(startLonBytes, 0, payload, a, 8);
        a += 8;

        byte[] startLatBytes = ByteUtils.doubleToBytes(startLat);
        System.arraycopy(startLatBytes, 0, payload, a, 8);

        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryCalibrationState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 19, no argument.
        byte[] payload = {4, 19, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setLostLinkAction(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryFlightMode() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 4; queryFlightState sends exactly the same four bytes.
        byte[] payload = {4, 4, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setSpeedLevel(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return request;
    }

    /**
     * Reads the low-power options (group 4, id 23, LowPowerOptAck as the flight record has them);
     * its argument 1 tells it from the stick-mode read under that id.
     */
    public CommandPacket queryPowerState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {4, 23, 0, 0, 1};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setFlightMode(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 39 with the mode as one byte at offset 4.
        byte[] payload = {4, 39, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryBeginnerMode() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 5, no argument.
        byte[] payload = {4, 5, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket setMeteringModeParam(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 113 (0x71), with the byte passed through unchanged.
        byte[] payload = {4, 113, 0, 0, b};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryDistanceLimit() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 40, no argument.
        byte[] payload = {4, 40, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setStickMapping(int n, int n2, int n3, int n4) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The four values go to offsets 4 to 7, one byte each, in argument order.
        byte[] payload = {4, 24, 0, 0, (byte) n, (byte) n2, (byte) n3, (byte) n4};
        request.setBody(payload);
        request.send();
        return request;
    }

    /** The brake sensitivity's read (group 4, id 36, AckGetSensitivity in the reply table). */
    public CommandPacket queryCompassState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {4, 36, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setGimbalMode(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The caller's byte becomes the group-3 message id and no argument follows, so this method
        // can send any header-only group-3 command; sendModeCommand builds the same body.
        byte[] payload = {3, b, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    /**
     * Reads the int setting 0 (group 4, message 0x0b, answered by AckGetIntValue), which the flight
     * settings read as the obstacle-avoidance flag.
     */
    public CommandPacket queryLedMode() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // startTakeoff sends these same five bytes.
        byte[] payload = {4, 0x0b, 0, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    /** The yaw sensitivity (percent): group 4, id 48 (the reply table reads AckNoPayload). */
    public CommandPacket setYawSpeed(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The percent goes out as one byte. Values above 127 become negative Java bytes but keep
        // their bit pattern, so 200 still goes out as 0xC8.
        byte[] payload = {4, 48, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryErrorCodes() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3, id 89, no argument.
        byte[] payload = {3, 89, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    /** The pilot mode (0 novice, 2 as the novice switch sends when off): group 4, id 47 (AckNoPayload in the reply table); id 5 reads it. */
    public CommandPacket setHeadlessMode(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The mode byte sits at offset 4.
        byte[] payload = {4, 47, 0, 0, b};
        request.setBody(payload);
        request.send();
        return request;
    }

    /** Starts a panorama of type b (1, 2, 3): group 3, id 118, whose reply the table reads as AckPanoramaPhotographType. */
    public CommandPacket setRcUnit(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The panorama type sits at offset 4.
        byte[] payload = {3, 118, 0, 0, b};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendFloatPair(float n, float n2) {
        CommandPacket request = newFcAckRequest((byte) ModuleType.MODULE_FC.ordinal(), 0);
        // Handled like sendGpsInfo, with no response wanted and no retries: a 12-byte body of
        // group 8, id 6, two zeros, then n at offsets 4 to 7 and n2 at 8 to 11 as floats.
        byte[] payload = new byte[12];
        int a = 0;
        payload[a++] = (byte) 0x08;
        payload[a++] = (byte) 0x06;
        // property id = 0x0000
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        byte[] lonBytes = ByteUtils.floatToBytes(n);
        System.arraycopy(lonBytes, 0, payload, a, 4);
        a += 4;

        byte[] latBytes = ByteUtils.floatToBytes(n2);
        System.arraycopy(latBytes, 0, payload, a, 4);

        request.setNeedResponse(false);
        request.setBody(payload);
        request.setRetryCount(0);
        request.send();
        return request;
    }

    public CommandPacket sendOneKeyVideo(int n, int n2, int n3, int n4, int n5, int n6) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3 (the one-key video replies are FC group 3); the message id is the caller's (n6), then
        // command, command parameter, distance (LE short), speed and direction.
        byte[] payload = {3, (byte) n6, 0, 0, (byte) n, (byte) n2, (byte) n3, (byte) (n3 >> 8), (byte) n4, (byte) n5};
        request.setBody(payload);
        // A timeout of 1000 is set before sending; setGimbalOffsets uses 5000 and setPitchRange
        // 60000 through the same call.
        request.setTimeout(1000);
        request.send();
        return request;
    }

    public CommandPacket setGimbalGain(float n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // An 8-byte body: group 4, id 8, two zeros, then the float at offsets 4 to 7.
        byte[] payload = new byte[8];

        payload[0] = 0x04;
        payload[1] = 0x08;
        payload[2] = 0x00;
        payload[3] = 0x00;

        byte[] floatBytes = ByteUtils.floatToBytes(n);
        System.arraycopy(floatBytes, 0, payload, 4, floatBytes.length);

        request.setBody(payload);
        request.send();
        return request;
    }

    /** Resets the flight settings: group 4, id 10 (the reply table reads AckNoPayload). */
    public CommandPacket querySystemState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Header only: group 4, id 10.
        byte[] payload = {4, 10, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket querySensorState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 26, no argument.
        byte[] payload = {4, 26, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket setExpCurve(int n) {
        // Sent to MODULE_RC instead of the flight controller; setSensitivity sends the same five
        // bytes to MODULE_FC.
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_RC.ordinal());
        byte[] payload = {4, 25, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendRcSticks(AckAiScrewParameter parameter) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // A 12-byte body under group 3, id 0x67. Distance is a little-endian short at 4 and 5;
        // getVertSpeed(), getRev2() and getRthToStart() take one byte each at 6, 7 and 8; offsets
        // 9 to 11 stay zero.
        byte[] payload = new byte[12];
        int a = 0;
        payload[a++] = (byte) 0x03;
        payload[a++] = (byte) 0x67;
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        // A distance of 1000 is sent as 0xE8 and then 0x03; values above 65535 lose their upper
        // bits.
        payload[a++] = (byte) parameter.getDistance();
        payload[a++] = (byte) (parameter.getDistance() >> 8);

        payload[a++] = (byte) parameter.getVertSpeed();
        payload[a++] = (byte) parameter.getRev2();
        payload[a] = (byte) parameter.getRthToStart();

        request.setBody(payload);

        request.send();
        return request;
    }

    public CommandPacket querySpeedLevel() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // A 12-byte body under group 0x15, id 0x80, filled from TimeUtils: year as two
        // little-endian bytes at 4 and 5, then month, day, hour, minute and second at 6 to 10, and
        // a zero at 11. setMissionParam uses the same group and id with a different body.
        byte[] payload = new byte[12];
        int a = 0;
        payload[a++] = (byte) 0x15;
        payload[a++] = (byte) 0x80;

        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        // Only the two low bytes of the little-endian int are copied, which holds any year up to
        // 65535.
        byte[] yearBytes = ByteUtils.intToLittleEndianBytes(TimeUtils.getYear());
        payload[a++] = yearBytes[0];
        payload[a++] = yearBytes[1];
        // The month is taken from TimeUtils as it comes; sendCurrentTime, by contrast, adds 1 to
        // Calendar.MONTH itself.
        payload[a++] = (byte) (TimeUtils.getMonth());
        payload[a++] = (byte) (TimeUtils.getDayOfMonth());
        payload[a++] = (byte) (TimeUtils.getHour());
        payload[a++] = (byte) (TimeUtils.getMinute());
        payload[a++] = (byte) (TimeUtils.getSecond());
        payload[a] = (byte) (0x00);

        request.setBody(payload);

        request.send();
        return request;
    }

    public CommandPacket queryFlightState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Same bytes as queryFlightMode.
        byte[] payload = {4, 4, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket queryHomePoint() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return request;
    }


    /**
     * 激活状态
     * 1: UNACTIVATED, 2: ACTIVATED, 3: LOCKED, 4: DISPOSABLE
     * 状态名经 AES 加密后发送
     */
    public CommandPacket sendActivationState(int state, byte[] key) {
        String stateName;
        // States 1 to 4 each map to a fixed name, and it is the name, not the number, that gets
        // encrypted.
        switch (state) {
            case 1:
                stateName = "UNACTIVATED";
                break;
            case 2:
                stateName = "ACTIVATED";
                break;
            case 3:
                stateName = "LOCKED";
                break;
            case 4:
                stateName = "DISPOSABLE";
                break;
            // Any other state number takes this default.
            default:
                stateName = "";
        }

        // The longest name, "UNACTIVATED", is 11 UTF-8 bytes, so every name fits the 16-byte
        // block; the rest of the block keeps Java's zero default.
        byte[] data = stateName.getBytes(StandardCharsets.UTF_8);
        byte[] newData = new byte[16];
        // 将原始数据复制到新的数组中
        System.arraycopy(data, 0, newData, 0, data.length);
        // The 16-byte AES key is two leading bytes followed by the first 14 bytes of key. key must
        // hold at least 14 bytes or the arraycopy throws ArrayIndexOutOfBoundsException, and any
        // bytes after the 14th are ignored.
        byte[] keys = new byte[16];
        keys[0] = (byte) 0x00; // key prefix placeholder
        keys[1] = (byte) 0x00;
        System.arraycopy(key, 0, keys, 2, 14);

        // The copy below takes exactly 16 bytes of this result, so AesUtil must return at least
        // that many.
        byte[] stateBytes = AesUtil.encryptAes(newData, keys);

        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // A 20-byte body: group 1, id 0x17, two zeros, then the 16 encrypted bytes at offsets 4 to
        // 19.
        byte[] payload = new byte[20];

        payload[0] = (byte) 0x01;
        payload[1] = (byte) 0x17;
        payload[2] = (byte) 0x00;
        payload[3] = (byte) 0x00;

        System.arraycopy(stateBytes, 0, payload, 4, 16);

        request.setBody(payload);
        request.send();

        return request;
    }

    /**
     * Sets the stick mode n (group 4, message 22); queryRcState reads it back.
     */
    public CommandPacket setRcMode(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[5];
        payload[0] = (byte) 0x04;
        payload[1] = (byte) 22;
        payload[2] = (byte) 0x00;
        payload[3] = (byte) 0x00;
        // Only the low byte of n is sent.
        payload[4] = (byte) n;
        request.setBody(payload);
        request.send();

        return request;
    }

    public CommandPacket setCompassCalibration(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 51 with one value byte.
        byte[] payload = {4, 51, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setLedMode(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // A header-only group-3 command whose id is n. Offsets 2 and 3 keep Java's zero default;
        // setBatteryMode, setLowBatteryAction, sendAiCommand and sendTaskAction build the same
        // shape.
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x03;
        payload[1] = (byte) n;
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendCurrentTime() {
        // The date and time are read once from a single Calendar, so all six fields come from the
        // same instant.
        Calendar calendar = Calendar.getInstance();
        short y = (short) calendar.get(Calendar.YEAR);
        byte b = (byte) (calendar.get(Calendar.MONTH) + 1); // Calendar.MONTH返回的月份是从0开始的，所以需要加1
        byte b2 = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        byte b3 = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte b4 = (byte) calendar.get(Calendar.MINUTE);
        byte b5 = (byte) calendar.get(Calendar.SECOND);
        // Uses the ack builder (type 0, no retries) but, unlike sendGpsInfo, leaves the response
        // enabled.
        CommandPacket request = newFcAckRequest((byte) ModuleType.MODULE_FC.ordinal(), 0);

        // Group 8, id 4, two zeros, the year low byte then high byte, then month (1 to 12 after
        // the +1), day, hour (0 to 23), minute and second.
        request.setBody(new byte[]{8, 4, 0, 0, (byte) (y & 0xFF), (byte) ((y & 0xFF00) >> 8), b, b2, b3, b4, b5});
        request.send();
        return request;
    }

    public CommandPacket setBrakeSensitivity(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 33 with one value byte.
        byte[] payload = {4, 33, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setSensitivity(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 25 with a single value byte; setAttitudeGain uses the same id with a
        // selector byte and two values.
        byte[] payload = {4, 25, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setGimbalPitchSpeed(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 3 with one byte; setRcCalibration uses the same id with two bytes.
        byte[] payload = {4, 3, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryLostLinkAction() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 13, no argument.
        byte[] payload = {4, 13, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket sendGoToLocation(double latitude, double longitude, int arg3, int arg4) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());

        // A 25-byte body under group 3, id 0x34: latitude then longitude as doubles at 4 and 12,
        // arg3 as a little-endian short at 20 and 21, zeros at 22 and 23, and arg4 at 24. Offsets
        // 2 and 3 keep their zero default.
        byte[] payload = new byte[25];
        payload[0] = 3;
        payload[1] = 0x34;

        byte[] latitudeBytes = ByteUtils.doubleToBytes(latitude);
        System.arraycopy(latitudeBytes, 0, payload, 4, 8);

        byte[] longitudeBytes = ByteUtils.doubleToBytes(longitude);
        System.arraycopy(longitudeBytes, 0, payload, 12, 8);

        payload[20] = (byte) arg3;
        payload[21] = (byte) (arg3 >> 8);
        payload[22] = (byte) 0x00;
        payload[23] = (byte) 0x00;

        payload[24] = (byte) arg4;
        request.setBody(payload);
        request.send();

        ByteUtils.appendCrc(payload);
        return request;
    }

    public CommandPacket setGimbalRollTrim(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 14 with one value byte.
        byte[] payload = {4, 14, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setBatteryMode(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x03;
        // The caller's byte becomes the group-3 message id and no argument follows.
        payload[1] = b;
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setReturnAltitude(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return request;
    }

    /**
     * Starts (0) or stops (1) the gimbal's own calibration (gimbal group, message 0x30).
     */
    public CommandPacket setBeginnerMode(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_GIMBAL.ordinal());
        // Addressed to MODULE_GIMBAL, so this group-9 body goes to the gimbal module rather than
        // the flight controller.
        byte[] payload = {9, 48, 0, 0, (byte) n};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setHeightLimit(int command) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());

        byte[] payload = new byte[0];
        request.setNeedResponse(false);
        request.setBody(payload);
        request.send();
        return request;
    }

    /**
     * Queries the progress of the gimbal's own calibration (gimbal group, message 0x31, answered by
     * CloudCaliState).
     */
    public CommandPacket queryGimbalState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_GIMBAL.ordinal());
        // Also addressed to MODULE_GIMBAL; the header alone makes up the request.
        byte[] payload = {9, 49, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket setLowBatteryAction(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x03;
        payload[1] = (byte) n;
        request.setBody(payload);
        // Retries are raised to 10 for this command only; the default builder leaves
        // CommandPacket's own count.
        request.setRetryCount(10);
        request.send();
        return request;
    }

    public CommandPacket sendModeCommand(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Same body as setGimbalMode.
        byte[] payload = {3, b, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    /** The switch flags, a short as their read (group 4, id 19) reports them: group 4, id 18 (AckNoPayload). */
    public CommandPacket setSwitchFlags(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The flags go out as a little-endian short: 0x0103 is sent as 0x03 and then 0x01.
        byte[] payload = {4, 18, 0, 0, (byte) n, (byte) (n >> 8)};
        request.setBody(payload);
        request.send();
        return request;
    }

    /**
     * Queries the stick mode (group 4, message 23), answered by AckGetRcMode.
     */
    public CommandPacket queryRcState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Offsets 2 and 3 stay zero from allocation, giving the same four bytes as
        // queryRcStickMode.
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x04;
        payload[1] = 23;
        request.setBody(payload);
        request.send();
        return  request;
    }

    /**
     * b 为 0 时写入名称(40 字节)和 ssid(20 字节)，否则以全 0 填充; a longer part is cut to its field.
     * Group 14, id 4 (the reply table reads AckWifiUpdate), b its state byte (2 asks, 0 sets).
     */
    public CommandPacket sendNameAndPassword(byte b, String tankName, String ssid) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_REPEATER_VEHICLE.ordinal());
        byte[] payload = {14, 4, 0, 0, b};
        // The fixed 65-byte body is the 5-byte header (group 14, id 4, two zeros, state byte), a
        // 40-byte name field and a 20-byte ssid field.
        ByteBuffer byteBuffer = ByteBuffer.allocate(65);
        if (b == 0) {
            ByteBuffer tankBuffer = ByteBuffer.allocate(40);
            // getBytes uses the platform default charset, so a multi-byte name can be cut in the
            // middle of a character at 40 bytes. A shorter name leaves the rest of the field zero,
            // because allocate zero-fills. tankName and ssid must not be null when b is 0.
            tankBuffer.put(tankName.getBytes(), 0, Math.min(tankName.getBytes().length, 40));
            ByteBuffer ssidBuffer = ByteBuffer.allocate(20);
            ssidBuffer.put(ssid.getBytes(), 0, Math.min(ssid.getBytes().length, 20));
            // The inner buffers are written as whole fixed-size arrays, so the ssid always starts
            // at offset 45 whatever the name's length.
            byteBuffer.put(payload);
            byteBuffer.put(tankBuffer.array());
            byteBuffer.put(ssidBuffer.array());
        } else {
            byteBuffer.put(payload);
            byteBuffer.put(new byte[40]);
            byteBuffer.put(new byte[20]);
        }
        request.setBody(byteBuffer.array());
        // A timeout of 500 is set for this request.
        request.setTimeout(500);
        request.send();
        return request;
    }

    /**
     * Asks the remote controller for its stick mode (group 4, id 0x17); the reply is AckGetRcMode.
     */
    public CommandPacket queryRcStickMode() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {0x04, 0x17, 0x00, 0x00};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryLinkState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];

        // Group 13, id 7 with no argument; offsets 2 and 3 are zero by default.
        payload[0] = (byte) 0x0D;
        payload[1] = (byte) 0x07;

        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket queryRcCalibration() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        // Group 3, id 0x23, no argument.
        payload[0] = (byte) 0x03;
        payload[1] = 0x23;
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendRawPayload(short command, byte[] bArr) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Sends one chunk of data: group 0x15, id 0x82, two zeros, the command as a little-endian
        // short, the data length as a little-endian short, then the data itself. A 300-byte bArr
        // gives a 308-byte body with 0x2C and 0x01 at offsets 6 and 7.
        byte[] payload = new byte[8 + bArr.length];
        payload[0] = (byte) 0x15;
        payload[1] = (byte) 0x82;

        payload[2] = (byte) 0x00;
        payload[3] = (byte) 0x00;

        payload[4] = (byte) (command & 0xFF);
        payload[5] = (byte) ((command >> 8) & 0xFF);

        // The length field holds only the low 16 bits of bArr.length, while the arraycopy below
        // always copies the whole array.
        payload[6] = (byte) (bArr.length & 0xFF);
        payload[7] = (byte) ((bArr.length >> 8) & 0xFF);

        System.arraycopy(bArr, 0, payload, 8, bArr.length);
        request.setBody(payload);
        request.send();
        return  request;
    }

    /** The yaw-trip sensitivity read: group 4, id 34, answered by the flight controller (AckGetSensitivity). */
    public CommandPacket queryGpsState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 34, no argument.
        byte[] payload = {4, 34, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    /** The forward and yaw sensitivity read: group 4, id 38 (AckGetSensitivity; group 3 has no id 0x21). */
    public CommandPacket queryAttitude() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x04;
        // 0x26 is id 38.
        payload[1] = 0x26;
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setMissionParam(int n, short s) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 0x15 (the GPS data group whose chunks sendRawPayload sends as 0x82), id 0x80: the data
        // length (LE int) and the chunk count (LE short).
        byte[] payload = {0x15, (byte) 0x80, 0, 0, (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24),
                (byte) s, (byte) (s >> 8)};
        // For n = 70000 (0x11170) the length bytes are 0x70, 0x11, 0x01, 0x00; s = 5 gives 0x05
        // and then 0x00.
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryImuState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket sendFlightParams(MissionPoint mission) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // One route point as a 58-byte group 3, id 0x24 body: longitude 8-15, latitude 16-23,
        // radius 24-25, scaled altitude 26-27, hover time 28-29, yaw mode 30, zeros 31-33, packed
        // flags 34 and 35, loop flag 36, zero 37, gimbal pitch 38 and yaw 39, getPoiLongitude
        // 40-47, getPoiLatitude 48-55, speed 56-57.
        byte[] payload = new byte[58];
        int a = 0;

        payload[a++] = (byte) 0x03;
        payload[a++] = (byte) 0x24;
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        // The point's index and the route's total, as the read-back (AckGetAiLinePoint) has them.
        payload[a++] = (byte) mission.getIndex();

        payload[a++] = (byte) mission.getTotal();

        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        byte[] lonBytes = ByteUtils.doubleToBytes(mission.getLongitude());
        System.arraycopy(lonBytes, 0, payload, a, 8);
        a += 8;

        byte[] latBytes = ByteUtils.doubleToBytes(mission.getLatitude());
        System.arraycopy(latBytes, 0, payload, a, 8);
        a += 8;

        // Radius is a little-endian short: 300 is sent as 0x2C and then 0x01.
        payload[a++] = (byte) mission.getRadius();
        payload[a++] = (byte) (mission.getRadius() >> 8);

        // The altitude is scaled by 100 and truncated to an int before its two low bytes are
        // taken: 30.5 becomes 3050, sent as 0xEA and then 0x0B. Anything above 655.35 does not fit
        // the 16-bit field.
        int flyAlt = (int) (mission.getFlyAltitude() * 100);
        payload[a++] = (byte) flyAlt;
        payload[a++] = (byte) (flyAlt >> 8);

        // Hover time is a little-endian short as well.
        payload[a++] = (byte) mission.getHoverTime();
        payload[a++] = (byte) (mission.getHoverTime() >> 8);

        payload[a++] = (byte) mission.getYawMode();
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        // Camera action goes above bit 4, turn mode is shifted to bit 2, heading mode fills the
        // low bits, and bit 1 is always set. Camera action 1, turn mode 1 and heading mode 0 give
        // 0x10 | 0x04 | 0x02 = 0x16.
        payload[a++] = (byte) (mission.getCameraAction() << 4 | mission.getTurnMode() << 2 | mission.getHeadingMode() | 2);

        // Repeat mode fills the upper nibble and loop mode the lower: repeat 1 and loop 1 give
        // 0x11.
        payload[a++] = (byte) (mission.getRepeatMode() << 4 | mission.getLoopMode());

        // A separate byte records whether loop mode is exactly 1.
        payload[a++] = (byte) (mission.getLoopMode() == 1 ? 0x01 : 0x00);
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) mission.getGimbalPitch();
        payload[a++] = (byte) mission.getGimbalYaw();

        // These copies write at the fixed offsets 40 and 48 while still advancing a. The running
        // offset is also 40 at this point, so both agree and a reaches 56 for the speed.
        byte[] actuatorDataBytes = ByteUtils.doubleToBytes(mission.getPoiLongitude());
        System.arraycopy(actuatorDataBytes, 0, payload, 40, 8);
        a += 8;

        byte[] actuatorDataBytes2 = ByteUtils.doubleToBytes(mission.getPoiLatitude());
        System.arraycopy(actuatorDataBytes2, 0, payload, 48, 8);
        a += 8;

        // Speed is written as a little-endian short in the last two bytes, 56 and 57.
        payload[a++] = (byte) mission.getSpeed();
        payload[a] = (byte) (mission.getSpeed() >> 8);
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket sendWithIdle(short s, short s2, short s3, short s4, int n) {
        // Built with the RC source module and no retries, so the packet is marked as coming from
        // the remote controller.
        CommandPacket rc = newRcAckRequest((byte) ModuleType.MODULE_FC.ordinal(), 0);
        // Group 4, id 25 (the sensitivity setting the FC acknowledges), then the four shorts and n.
        byte[] payload = {4, 25, 0, 0, (byte) s, (byte) (s >> 8), (byte) s2, (byte) (s2 >> 8),
                (byte) s3, (byte) (s3 >> 8), (byte) s4, (byte) (s4 >> 8), (byte) n};
        // The 13-byte body: group 4, id 25, two zeros, four little-endian shorts at 4 to 11, and n
        // at 12.
        rc.setBody(payload);
        rc.setRetryCount(0);// 不重发
        rc.setNeedResponse(false);// 不需要回复
        rc.send();
        // After sending, the nine argument bytes (the four shorts plus n) are copied out and
        // stored through AppSettings.saveBytes, so the last values sent are kept locally.
        byte[] trimData = new byte[9];
        System.arraycopy(payload, 4, trimData, 0, 9);
        trimData[8] = (byte) n;
        AppSettings.getInstance().saveBytes(trimData);
        return rc;
    }

    public CommandPacket setMotorEnabled(boolean z) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The flag goes to offset 4 as 1 or 0, under group 3, id 88.
        byte[] payload = {3, 88, 0, 0, (byte) (z ? 1 : 0)};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendSettingsBlock(FollowTarget followTarget) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Of the 56 bytes, only offsets 0-1, 4-5, 8-9 and 24-26 are written; every other byte is
        // sent as zero.
        byte[] payload = new byte[56];

        payload[0] = (byte) 0x03;
        payload[1] = (byte) 0x25;
        payload[2] = (byte) 0x00;
        payload[3] = (byte) 0x00;
        // A waypoint's action at the places its read-back (id 29, AckFlightMode) reads them: index,
        // total, action, second action, then the action's parameter, count and the second one's.
        int a = 4;
        payload[a++] = (byte) followTarget.index;
        payload[a++] = (byte) followTarget.total;

        // Offsets 6 and 7 are skipped and stay zero, so the action lands at 8 and the second
        // action at 9.
        a+=2;
        payload[a++] = (byte) followTarget.action;
        payload[a] = (byte) followTarget.secondAction;

        // The offset jumps to a fixed 24 whatever a holds, so offsets 10 to 23 stay zero.
        a = 24;
        payload[a] = (byte) followTarget.actionParam;
        payload[a+1] = (byte) followTarget.actionCount;

        a+=2;
        payload[a] = (byte) followTarget.secondActionParam;
        request.setBody(payload);
        request.send();
        return request;
    }

    /** The low-power options for the pre-flight check: the read queryPowerState sends. */
    public CommandPacket queryBatteryState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {4, 23, 0, 0, 1};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryReturnAltitude() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x03;
        // Group 3, id 0x22, no argument.
        payload[1] = (byte) 0x22;
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryActivateState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 0x15 (21), no argument.
        byte[] payload = {4, 0x15, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket startTakeoff() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The leading 04 is an octal literal equal to 4, so these five bytes match queryLedMode's.
        byte[] payload = {04, 0x0B, 0x00, 0x00, 0x00};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendAiCommand(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x03;
        // n's low byte becomes the group-3 message id and nothing follows the header.
        payload[1] = (byte) n;
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket startLanding() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3, id 0x15; cancelLanding sends id 0x47.
        byte[] payload = {3, 0x15, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendTaskAction(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x03;
        payload[1] = b;
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket startReturnHome() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3, id 0x44; cancelReturnHome sends 0x45.
        byte[] payload = {3, 0x44, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket setAiParam(byte b, int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The caller's byte is the group-3 id, followed by n's low byte at 4 and three zero bytes;
        // setAiValue sends n as two bytes instead.
        byte[] payload = {3, b, 0, 0, (byte) n, 0, 0, 0};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket sendTaskCommand(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[5];
        payload[0] = (byte) 0x03;
        payload[1] = (byte) 0x26;
        // Group 3, id 0x26 with n at offset 4; offsets 2 and 3 stay zero by default.
        payload[4] = (byte) n;
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket sendTargetTrack(int msgId, double startLat, double startLng, float startAlt, double endLat, double endLng, float endAlt, int value) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // A 44-byte group-3 body with the caller's message id: start latitude and longitude as
        // doubles at 4 and 12, start altitude at 20-21, zeros at 22-23, end latitude and longitude
        // at 24 and 32, end altitude at 40-41, value at 42 and a zero at 43.
        byte[] payload = new byte[44];
        int a = 0;
        payload[a++] = (byte) 0x03;
        payload[a++] = (byte) msgId;
        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        byte[] latbytes = ByteUtils.doubleToBytes(startLat);
        System.arraycopy(latbytes, 0, payload, a, 8);
        a += 8;

        byte[] lonbytes = ByteUtils.doubleToBytes(startLng);
        System.arraycopy(lonbytes, 0, payload, a, 8);
        a += 8;

        // Altitudes are sent in tenths as a 16-bit value, truncated toward zero. 12.34 becomes
        // 123, sent as 0x7B then 0x00; -1.5 becomes -15, sent as 0xF1 then 0xFF.
        int n = (int) (startAlt * 10.0f);
        payload[a++] = (byte) n;
        payload[a++] = (byte) (n >> 8);

        payload[a++] = (byte) 0x00;
        payload[a++] = (byte) 0x00;

        latbytes = ByteUtils.doubleToBytes(endLat);
        System.arraycopy(latbytes, 0, payload, a, 8);
        a += 8;

        lonbytes = ByteUtils.doubleToBytes(endLng);
        System.arraycopy(lonbytes, 0, payload, a, 8);
        a += 8;

        // The int 10 is promoted to float here, so this scales exactly like the start altitude.
        n = (int) (endAlt * 10);
        payload[a++] = (byte) n;
        payload[a++] = (byte) (n >> 8);

        // Only the low byte of value is kept.
        payload[a++] = (byte) value;
        payload[a] = (byte) 0x00;

        request.setBody(payload);
        request.send();

        ByteUtils.appendCrc(payload);
        return request;
    }

    public CommandPacket setFollowMode(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[5];
        payload[0] = (byte) 0x03;
        payload[1] = (byte) 0x27;
        // Group 3, id 0x27 with n at offset 4.
        payload[4] = (byte) n;
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setAiValue(byte b, int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // n's two low bytes go out low byte first at 4 and 5, followed by two zero bytes: n = 600
        // gives 0x58 and then 0x02.
        byte[] payload = {3, b, 0, 0, (byte) n, (byte) (n >> 8), 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket cancelReturnHome() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x03;
        // Group 3, id 0x45, no argument.
        payload[1] = 0x45;
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket setGimbalOffsets(int n, int n2, int n3) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 13, id 5 with three one-byte values; setGimbalAngles sends the same bytes without
        // the longer timeout.
        byte[] payload = {13, 5, 0, 0, (byte) n, (byte) n2, (byte) n3};
        request.setBody(payload);
        // A timeout of 5000 is set for this request only.
        request.setTimeout(5000);
        request.send();
        return  request;
    }

    public CommandPacket cancelLanding() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];
        payload[0] = (byte) 0x03;
        // Group 3, id 0x47, no argument.
        payload[1] = 0x47;
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setRollRange(int n, int n2) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The setAttitudeGain layout under id 37.
        byte[] payload = {4, 37, 0, 0, 3, (byte) n, (byte) n2, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setPitchRange(int n, int n2) {
        // Uses the ack builder (type 0), then raises retries to 10, sets a 60000 timeout and
        // leaves the response enabled. setCompassParams sends the same group 13, id 6 bytes
        // through the default builder.
        CommandPacket request = newFcAckRequest((byte) ModuleType.MODULE_FC.ordinal(), 0);
        byte[] payload = {13, 6, 0, 0, (byte) n, (byte) n2};
        request.setBody(payload);
        request.setTimeout(60000);
        request.setRetryCount(10);
        request.send();
        return request;
    }

    public CommandPacket sendAckCommand(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // A header-only group-3 command with n's low byte as the id.
        byte[] payload = {3, (byte) n, 0, 0};

        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket pauseMission() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3, id 115 with 1 at offset 4; resumeMission sends the same id with 0.
        byte[] payload = {3, 115, 0, 0, 1};

        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setVelocityGain(int a, int b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The setAttitudeGain layout under id 0x23 (35).
        byte[] payload = {0x04, 0x23, 0x00, 0x00, (byte) 0x03, (byte) a, (byte) b, (byte) 0x00, (byte) 0x00};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket resumeMission() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The same id as pauseMission, with 0 at offset 4.
        byte[] payload = {3, 115, 0, 0, 0};

        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setGimbalAngles(int n, int n2, int n3) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Same bytes as setGimbalOffsets, but with no timeout set here.
        byte[] payload = {0x0D, 0x05, 0x00, 0x00, (byte) n, (byte) n2, (byte) n3};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setCompassParams(int a, int b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Same bytes as setPitchRange, sent with the default builder's settings.
        byte[] payload = {0x0D, 0x06, 0x00, 0x00, (byte) a, (byte) b};
        request.setBody(payload);
        request.send();
        return request;
    }

    /** The one-key video mode: group 3, id 116 (the reply table's no-payload acks). */
    public CommandPacket setFollowSpeed(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3, id 116 with the mode byte at offset 4.
        byte[] payload = {3, 116, 0, 0, (byte) n};

        request.setBody(payload);
        request.send();
        return request;
    }

    /** Leaves the follow: group 4, id 46 (AckNoPayload in the reply table; group 3 has no free one). */
    public CommandPacket stopMission() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 46, no argument.
        byte[] payload = {4, 46, 0, 0};

        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket sendFlightAction(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_RC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return  request;
    }

    /** The one-key video mode the aircraft holds: group 3, id 73 (AckIntHolder in the reply table). */
    public CommandPacket queryAiState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3, id 73, no argument.
        byte[] payload = {3, 73, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket queryFollowState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};
        request.setBody(payload);
        request.send();
        return request;
    }

    /** The one-key video's task state: group 3, id 117 (AckFcTaskState in the reply table). */
    public CommandPacket queryTakeoffState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3, id 117, no argument.
        byte[] payload = {3, 117, 0, 0};
        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setRcCalibration(int n, int n2) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 3 with two value bytes at 4 and 5.
        byte[] payload = {4, 3, 0, 0, (byte) n, (byte) n2};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket setWaypointSpeed(int n) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[5];
        // The two message ids this method chooses between.
        final int FC_V2_CODE_F20_CONFIG_SPRAY = 0x2B;
        final int FC_V2_CODE_F20_CONFIG_SPREAD = 0x2C;


        payload[0] = (byte) 0x04;
        // n only picks the message id: 1 gives 0x2B, 0 gives 0x2C, and any other value leaves
        // offset 1 at 0. The fifth byte is never written, so the body ends with a zero.
        if (n == 1) {
            payload[1] = (byte) FC_V2_CODE_F20_CONFIG_SPRAY;
        } else if (n == 0) {
            payload[1] = (byte) FC_V2_CODE_F20_CONFIG_SPREAD;
        }
        payload[2] = (byte) 0x00;
        payload[3] = (byte) 0x00;
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket sendActionCode(byte b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};

        request.setBody(payload);
        request.send();
        return request;
    }

    /** Leaves the spiral: group 4, id 45 (AckNoPayload in the reply table; group 3 has no free one). */
    public CommandPacket exitAiMode() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 4, id 45; stopMission uses 46.
        byte[] payload = {4, 45, 0, 0};

        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setOrbitRadius(int b) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 1, id 0x15 with one byte at offset 4; sendActivationState uses group 1, id 0x17.
        byte[] payload = {0x01, 0x15, 0x00, 0x00, (byte) b};
        request.setBody(payload);
        request.send();
        return  request;
    }

    public CommandPacket queryAiMode() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = {};

        request.setBody(payload);
        request.send();
        return  request;
    }

    /** Whether the one-key video has finished: group 3, id 87 (AckMaskedValue in the reply table). */
    public CommandPacket queryLandingState() {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // Group 3, id 87, no argument.
        byte[] payload = {3, 87, 0, 0};

        request.setBody(payload);
        request.send();
        return request;
    }

    public CommandPacket setForewarning(int z) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        byte[] payload = new byte[4];

        final int FC_V2_CODE_F20_CONFIG_FORE_WARNING = 0x29;
        final int FC_V2_CODE_F20_CONFIG_UNFORE_WARNING = 0x2a;

        payload[0] = (byte) 0x04;
        // 1 gives id 0x29 and 0 gives 0x2A; any other value leaves offset 1 at 0. The body is four
        // bytes with no argument.
        if (z == 1) {
            payload[1] = FC_V2_CODE_F20_CONFIG_FORE_WARNING;
        } else if (z == 0) {
            payload[1] = FC_V2_CODE_F20_CONFIG_UNFORE_WARNING;
        }
        payload[2] = (byte) 0x00;
        payload[3] = (byte) 0x00;
        request.setBody(payload);
        request.send();
        return  request;
    }

    /**
     * An AI-task command to the flight controller: group 3, the message id, two zero bytes, then
     * one byte per argument.
     */
    public CommandPacket sendAiTask(int msgId, int... args) {
        CommandPacket request = newFcRequest((byte) ModuleType.MODULE_FC.ordinal());
        // The body length is 4 plus the number of arguments, so with none only the header is sent.
        // Each argument keeps only its low byte, so 256 goes out as 0.
        byte[] payload = new byte[4 + args.length];
        payload[0] = (byte) 0x03;
        payload[1] = (byte) msgId;
        for (int i = 0; i < args.length; i++) {
            payload[4 + i] = (byte) args[i];
        }
        request.setBody(payload);
        request.send();
        return request;
    }
}
