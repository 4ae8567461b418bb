/*
 * Computes two different checksums. crc32 runs a table-driven, MSB-first CRC with polynomial
 * 0x04C11DB7 over the buffer regrouped into little-endian 4-byte words, starting from -1 with no
 * final inversion, so its result differs from the standard CRC-32. fileCrc streams a file through
 * java.util.zip.CRC32 to get the standard value. The shared table is allocated statically but
 * filled only by the first crc32 call.
 */
package app.util.crc;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class Crc32Util {

    static int[] crcTable;
    private static boolean initialized = false;
    static {
        crcTable = new int[256];
    }

    // CRC-32 (polynomial 0x04C11DB7, MSB first) over little-endian 4-byte words;
    // a trailing partial word is zero-padded
    public static int crc32(byte[] buffer, int length) {
        if (!initialized) {
            initTable();
            initialized = true;
        }

        int crc32Val = -1;
        // Bytes up to length are read, so length must not exceed buffer.length; n counts whole
        // 4-byte words.
        int n = length / 4;
        int length4Bytes;

        for (int i = 0; i < n; ++i) {

            length4Bytes = readIntLe(new byte[]{buffer[i*4], buffer[i*4+1], buffer[i*4+2], buffer[i*4+3]}, 0);

            // Feeding the little-endian word high byte first processes each group in reverse:
            // bytes 01 02 03 04 form 0x04030201 and enter the CRC as 04, 03, 02, 01.
            for (int k=3; k>=0; --k) {
                // The shift is signed, so the mask below strips the copied sign bits before the
                // value is used as a table index.
                int c = crc32Val >> 24;
                c ^= (length4Bytes >> k*8) & 0x0FF;
                c &= 0x0FF;
                crc32Val = crcTable[c] ^ (crc32Val << 8);
            }

        }


        int remain = length % 4;

        if (remain > 0) {
            byte[] lastB = new byte[4];
            // With length 6, lastB is {b4, b5, 0, 0}, which enters the CRC as 0, 0, b5, b4.
            for (int i=0; i<remain; ++i) {
                lastB[i] = buffer[n*4+i];
            }
            length4Bytes = readIntLe(lastB, 0);

            for (int k=3; k>=0; --k) {
                int c = crc32Val >> 24;
                c ^= (byte)((length4Bytes >> (k*8)) & 0x0FF);
                crc32Val = (crc32Val << 8) ^ crcTable[c & 0x0FF];
            } 
        }

        return crc32Val;
    }


    public static void initTable () {
        for (int i=0; i<0x100; i++) {
            int n = i << 24;
            int a = 0;
            for (int j=0; j<8; ++j) {
                if (0 != ((n^a) & 0x80000000)) {
                    a = (a << 1) ^ 0x04c11db7;
                } else {
                    a = (a << 1);
                }
                n = (n << 1);
            }
            crcTable[i] = a;
        }
    }

    public static int readIntLe(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF)
                | ((bytes[offset + 1] & 0xFF) << 8)
                | ((bytes[offset + 2] & 0xFF) << 16)
                | ((bytes[offset + 3] & 0xFF) << 24);
    }
/*
This calculates the standard crc32 of a file; 0 is returned on an I/O error.
*/

    public static int fileCrc(String filePath) {
        try (InputStream is = new BufferedInputStream(new FileInputStream(filePath))) {
        CRC32 crc32 = new CRC32();
        byte[] buffer = new byte[1024];
        int read;
        while((read = is.read(buffer)) != -1){
           crc32.update(buffer, 0, read);
        }
        is.close();
        // The cast keeps the low 32 bits, so checksums above 0x7FFFFFFF come back negative.
        return (int) crc32.getValue();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
