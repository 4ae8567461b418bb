package app.util.crc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Crc32UtilTest {
    @Test
    public void wordCrcMatchesTheMsbFirstRegisterAndPadsTheTail() {
        // the word 0x12345678 stored little-endian: the register gives 0xDF8A8A2B
        assertEquals(0xDF8A8A2B, Crc32Util.crc32(new byte[]{0x78, 0x56, 0x34, 0x12}, 4));
        // a partial word is zero-padded to a whole one
        assertEquals(Crc32Util.crc32(new byte[]{0x78, 0x56, 0, 0}, 4), Crc32Util.crc32(new byte[]{0x78, 0x56}, 2));
    }
}
