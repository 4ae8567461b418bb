/*
 * Encodes the 16-byte frame header: a sync byte, a packed length/version word, a packed flag byte,
 * four single-byte fields, a sequence counter, a CRC16 over the first ten bytes and the body
 * CRC32. All multi-byte values are little-endian. Setters only store values; toBytes masks and
 * packs them and computes the CRC16 on every call, so the header CRC matches the fields as
 * encoded.
 */
package app.playback.frame;

import app.util.Crc16Util;

public class PacketHeader {
    private short packedWord;   // 第01-02字节
    private byte packedFlags;   // 第03字节

    public static byte MAGIC = (byte)0xFE; // [00] 同步标识
    private byte version= 4;    // [01] 协议版本
    private int totalLength;    // [01-02] 包总长度
    private byte frameType;     // [03] 帧类型
    private byte subtype;       // [03] 子类型
    private byte flag;          // [03] 标志位
    private byte command;       // [04] 命令码
    private byte msgType;       // [05] 消息类型
    private byte reserved;      // [06] 保留字段
    private byte status;        // [07] 状态字段
    private short counter;      // [08-09] 序列号
    private int checksum;       // [10-11] CRC16校验值
    private int bodyCrc;        // [12-15] CRC32 of the body
    /**
     * Set by Packet but not written by toBytes.
     */
    private int timestamp;

     /**
      * Reused by every toBytes call, so an array returned earlier changes when toBytes runs again.
      */
     byte[] bytes = new byte[16];


    public byte[] toBytes(){
        bytes[0] = MAGIC;
        // The length keeps its low 9 bits in bits 6–14 and the version its low 5 bits in bits 0–4.
        // totalLength 36 and version 4 give 0x0904, so byte 1 = 0x04 and byte 2 = 0x09; a length
        // of 512 encodes as 0.
        packedWord = (short) ((totalLength & 0x1FF) << 6 | version & 0x1F);
        bytes[1] = (byte) (packedWord & 0xFF);
        bytes[2] = (byte) (packedWord >> 8 & 0xFF);

        // subtype is masked but not shifted, so callers must pass it already in bits 2–4; flag
        // keeps bits 5–7 and frameType bits 0–1.
        packedFlags = (byte) ((flag & 0xE0) |
                ((subtype & 0x1C)) |
                (frameType & 0x3));
        bytes[3] = packedFlags;
        bytes[4] = command;
        bytes[5] = msgType;
        bytes[6] = reserved;
        bytes[7] = status;

        bytes[8] = (byte) (counter & 0xFF);
        bytes[9] = (byte) (counter >> 8 & 0xFF);

        // The CRC16 covers bytes 0–9 only and replaces any value given to setChecksum.
        checksum = Crc16Util.crc16(bytes, 10);

        bytes[10] = (byte) (checksum & 0xFF);       // CRC16低字节
        bytes[11] = (byte) (checksum >> 8 & 0xFF); // CRC16高字节

        // Bytes 12–15 come after the CRC16 and are not covered by it.
        bytes[12] = (byte) (bodyCrc & 0xFF);
        bytes[13] = (byte) (bodyCrc >> 8 & 0xFF);
        bytes[14] = (byte) (bodyCrc >> 16 & 0xFF);
        bytes[15] = (byte) (bodyCrc >> 24 & 0xFF);


        return bytes;
    }

    public  boolean matchesBodyCrc(int expectedCrc) {
        return expectedCrc == bodyCrc;
    }

    /**
     * Subtracts the fixed 16-byte header; with totalLength unset this is -16.
     */
    public int getBodyLength() {
        return totalLength - 16;
    }

    public byte getMsgType() {
        return msgType;
    }

    public short getCounter() {
        return counter;
    }

    public byte getFlag() {
        return flag;
    }

    public void setBodyCrc(int bodyCrc) {
        this.bodyCrc = bodyCrc;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setSubtype(byte subtype) {
        this.subtype = subtype;
    }

    public void setReserved(byte reserved) {
        this.reserved = reserved;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setCounter(short counter) {
        this.counter = counter;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public void setFrameType(byte frameType) {
        this.frameType = frameType;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    // The builders' names. The frame type takes the control type; the source module is byte 4
    // and the target module byte 5 (the command and msgType slots); the sequence is the counter.
    public void setControlType(byte type) {
        this.frameType = type;
    }

    public void setType(byte type) {
        this.frameType = type;
    }

    public void setFlags(byte flag) {
        this.flag = flag;
    }

    public void setSourceId(byte sourceId) {
        this.command = sourceId;
    }

    public void setSourceModule(byte sourceId) {
        this.command = sourceId;
    }

    public void setTargetId(byte targetId) {
        this.msgType = targetId;
    }

    public void setTargetModule(byte targetId) {
        this.msgType = targetId;
    }

    public void setSequence(short sequence) {
        this.counter = sequence;
    }

    public byte getModuleId() {
        return command;
    }

    public byte getSourceId() {
        return command;
    }

    public byte getSrcId() {
        return command;
    }

    public byte getDestId() {
        return msgType;
    }

    public byte getDesId() {
        return msgType;
    }
}
