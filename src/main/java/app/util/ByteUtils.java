/*
 * Static, stateless helpers. Writers build new arrays; readers index into the caller's array, so
 * an offset too close to the end throws ArrayIndexOutOfBoundsException. Multi-byte numbers are
 * little-endian, except that readLong can take either order.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.util.crc.Crc32Util;

/**
 * Byte helpers of the drone protocol and its files: numbers to and from little-endian bytes,
 * hex text, zero-padded strings.
 */
public class ByteUtils {

    /**
     * Keeps only the low 16 bits: 0x1234 gives {0x34, 0x12}, and any higher bits are dropped.
     */
    public static byte[] shortToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] intToLittleEndianBytes(int value) {
        return intToBytes(value);
    }

    /**
     * Byte i holds bits 8i to 8i+7, so byte 0 is the lowest.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * The IEEE 754 bit pattern, low byte first; floatToIntBits turns every NaN into one canonical
     * pattern.
     */
    public static byte[] floatToBytes(float value) {
        return intToBytes(Float.floatToIntBits(value));
    }

    public static byte[] doubleToBytes(double value) {
        return longToBytes(Double.doubleToLongBits(value));
    }

    public static short readShort(byte[] data, int offset) {
        // Masking with 0xFF stops sign extension. The cast back to short makes the bytes 0xFF,
        // 0xFF read as -1.
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    /** Eight bytes from offset, low byte first if littleEndian, else high byte first. */
    public static long readLong(byte[] data, int offset, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // For little-endian the loop walks from the last byte back, so the highest byte is
            // shifted in first and ends at the top.
            int b = data[offset + (littleEndian ? 7 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public static float readFloat(byte[] data, int offset) {
        return Float.intBitsToFloat(readInt(data, offset));
    }

    /** "0A1b.." to bytes, two hex digits a byte. */
    public static byte[] hexToBytes(String hex) {
        // A string of odd length drops its last digit. A pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String byteToHex(byte b) {
        // The mask makes negative bytes print as two digits, so -1 prints as FF.
        return String.format("%02X", b & 0xFF);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    /** A fixed-size text field: the UTF-8 text up to the first zero byte. */
    public static String bytesToString(byte[] bytes) {
        int len = 0;
        // Stops at the first zero or at the array's end, so text that fills the whole field needs
        // no terminator.
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return new String(bytes, 0, len, StandardCharsets.UTF_8);
    }

    /** The data followed by its CRC32 (app.util.crc.Crc32Util), low byte first. */
    public static byte[] appendCrc(byte[] data) {
        byte[] out = new byte[data.length + 4];
        System.arraycopy(data, 0, out, 0, data.length);
        // The CRC covers all of data and is written with intToBytes.
        System.arraycopy(intToBytes(Crc32Util.crc32(data, data.length)), 0, out, data.length, 4);
        return out;
    }

    public static byte[] readFileBytes(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized from the file's length when it is opened; if fewer bytes arrive,
            // the tail stays zero.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop repeats until the array is
            // full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        }
    }
}
