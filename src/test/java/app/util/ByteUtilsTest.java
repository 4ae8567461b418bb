/*
 * Checks ByteUtils' conversions between numbers and byte arrays, hex text and zero-ended strings,
 * each as a fixed input against its expected bytes or value. Float and double are written and then
 * read back.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Numbers go on the wire low byte first and read back the same; text fields end at the first zero. */
public class ByteUtilsTest {

    @Test
    public void littleEndianRoundTrip() {
        assertArrayEquals(new byte[]{0x34, 0x12}, ByteUtils.shortToBytes(0x1234));
        // 2026 is 0x07EA, so the low byte 0xEA comes first, then 0x07, then two zero bytes.
        assertArrayEquals(new byte[]{(byte) 0xEA, 0x07, 0, 0}, ByteUtils.intToLittleEndianBytes(2026));
        // 0xFFFE read as a signed 16-bit value is -2, so readShort keeps the sign.
        assertEquals(-2, ByteUtils.readShort(new byte[]{(byte) 0xFE, (byte) 0xFF}, 0));
        assertEquals(12.5f, ByteUtils.readFloat(ByteUtils.floatToBytes(12.5f), 0), 0f);
        byte[] lon = ByteUtils.doubleToBytes(113.95);
        // With true, readLong reads low byte first, the order doubleToBytes wrote. The raw bits
        // turn back into the same double, so the delta can be 0.
        assertEquals(113.95, Double.longBitsToDouble(ByteUtils.readLong(lon, 0, true)), 0);
        // With false the first byte is the highest, so bytes 1 to 8 give 0x0102030405060708.
        assertEquals(0x0102030405060708L, ByteUtils.readLong(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, 0, false));
    }

    @Test
    public void hexAndText() {
        // Lower- and upper-case hex digits are both accepted.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF, 0x10}, ByteUtils.hexToBytes("0aFF10"));
        // Hex output is upper case.
        assertEquals("0AFF10", ByteUtils.bytesToHex(new byte[]{0x0A, (byte) 0xFF, 0x10}));
        // Reading stops at the first zero byte, so the 'z' after it is ignored.
        assertEquals("X8Min_01", ByteUtils.bytesToString(new byte[]{'X', '8', 'M', 'i', 'n', '_', '0', '1', 0, 0, 'z'}));
    }
}
