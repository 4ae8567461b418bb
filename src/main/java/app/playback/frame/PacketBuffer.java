/*
 * Holds a packet body in a fixed 1024-byte ByteBuffer that is written in order and read back in
 * little-endian order. Writes move the buffer's own position, which getLength reports as the body
 * size. Reads use the separate readPos cursor with absolute gets, so reading never changes the
 * length. The peek and get*Id readers look at fixed offsets 0–3 whatever readPos is, and the CRC
 * and whole-body helpers cover bytes 0 up to the write position.
 */
package app.playback.frame;

import app.util.crc.Crc32Util;

import java.nio.ByteBuffer;

public class PacketBuffer {

     /**
      * Capacity is fixed; writing past 1024 bytes makes put throw BufferOverflowException.
      */
     public  ByteBuffer buffer = ByteBuffer.allocate(1024);
     public int readPos;

    public void writeByte(byte b) {
        buffer.put(b);
    }

    public byte readByte() {
        byte value = (byte)(buffer.get(readPos) & 0xFF);
        readPos++;
        return value;
    }

    public void readBytes(byte[] dest) {
        // Bounds are checked only against the backing array, not against how much was written, so
        // this can return zero bytes that were never written.
        System.arraycopy(buffer.array(), readPos, dest, 0, dest.length);
        readPos += dest.length;
    }

    public Double readDouble() {
        long bits = readLong();
        return Double.longBitsToDouble(bits);
    }

    public float readFloat() {
        int bits = readInt();
        return Float.intBitsToFloat(bits);
    }

    public int getFirstByte() {
        return buffer.get(0) & 0xFF;
    }

    public int readInt() {
        // Little-endian: bytes 01 02 03 04 at readPos give 0x04030201.
        int value =((buffer.get(readPos + 3) & 0xFF) << 24) |
                ((buffer.get(readPos + 2) & 0xFF) << 16) |
                ((buffer.get(readPos + 1) & 0xFF) << 8) |
                (buffer.get(readPos) & 0xFF);
        readPos += 4;
        return value;
    }


    /**
     * Copies bytes 0 up to the write position into target at offset and returns the CRC32 of those
     * same bytes; target needs at least offset + length slots.
     */
    public int copyBlockWithChecksum(byte[] target, int offset) {
        int length = getLength();
        byte[] blockData = new byte[length];
        System.arraycopy(buffer.array(), 0, blockData, 0, length);
        System.arraycopy(buffer.array(), 0, target, offset, length);
        return Crc32Util.crc32(blockData, length);
    }


    /**
     * Gives the same CRC as copyBlockWithChecksum without the copy; readPos is left unchanged.
     */
    public int readChecksumBlock() {
        int length = getLength();
        byte[] blockData = new byte[length];
        System.arraycopy(buffer.array(), 0, blockData, 0, length);
        return Crc32Util.crc32(blockData, length);
    }

    public long readLong() {
        long value = ((long) buffer.get(readPos + 7) & 0xFF) << 56 |
                ((long) buffer.get(readPos + 6) & 0xFF) << 48 |
                ((long) buffer.get(readPos + 5) & 0xFF) << 40 |
                ((long) buffer.get(readPos + 4) & 0xFF) << 32 |
                ((long) buffer.get(readPos + 3) & 0xFF) << 24 |
                ((long) buffer.get(readPos + 2) & 0xFF) << 16 |
                ((long) buffer.get(readPos + 1) & 0xFF) << 8 |
                ((long) buffer.get(readPos) & 0xFF);
        readPos += 8;
        return value;
    }

    public int peekSecondByte() {
        return buffer.get(1) & 0xFF;
    }

    /**
     * Twelve bits: byte 3 gives the high eight and the upper nibble of byte 2 the low four. Byte 2
     * = 0xA5 and byte 3 = 0x12 give 0x12A.
     */
    public int peekPackedNibbles() {
        return ((buffer.get(3) & 0xFF) << 4) |
                ((buffer.get(2) >> 4) & 0x0F);
    }

    /**
     * Ignores readPos and reads no length prefix; returns a copy of every written byte.
     */
    public byte[] readLengthPrefixedBytes() {
        int dataLength = getLength();
        byte[] result = new byte[dataLength];
        System.arraycopy(buffer.array(), 0, result, 0, dataLength);
        return result;
    }

    public short readShort() {
        short value = (short) (
                (buffer.get(readPos + 1) & 0xFF) << 8 |
                        (buffer.get(readPos) & 0xFF)
        );
        readPos += 2;
        return value;
    }

    /**
     * Low nibble of byte 2; its upper nibble belongs to peekPackedNibbles.
     */
    public int peekThirdByte() {
        return buffer.get(2) & 0x0F;
    }

    public void writeBytes(byte[] bytes) {
        buffer.put(bytes);
    }

    public void setReadPos(int pos) {
        this.readPos = pos;
    }

    public int getLength() {
        return buffer.position();
    }

    // Body header: byte 0 group, byte 1 message id, byte 2 low nibble version, then the 12-bit
    // report (peekPackedNibbles). The get* readers are the callers' names for the read* ones.
    public int getGroupId() {
        return getFirstByte();
    }

    public int getMsgType() {
        return getFirstByte();
    }

    public int getType() {
        return getFirstByte();
    }

    public int getMsgId() {
        return peekSecondByte();
    }

    public int getSubtype() {
        return peekSecondByte();
    }

    public int getVersion() {
        return peekThirdByte();
    }

    public int getMsgRpt() {
        return peekPackedNibbles();
    }

    /**
     * No bounds check; a later read throws once readPos runs past the buffer.
     */
    public void skip(int count) {
        readPos += count;
    }

    public byte getByte() {
        return readByte();
    }

    public short getShort() {
        return readShort();
    }

    public int getInt() {
        return readInt();
    }

    public float getFloat() {
        return readFloat();
    }

    public double getDouble() {
        return readDouble();
    }

    public void getBytes(byte[] dest) {
        readBytes(dest);
    }

    public byte[] getBytes() {
        return readLengthPrefixedBytes();
    }

    public byte[] getPayload() {
        return readLengthPrefixedBytes();
    }
}
