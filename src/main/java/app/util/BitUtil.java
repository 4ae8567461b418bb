package app.util;

/**
 * Returns bit bitIndex of data as 0 or 1. For bit 31 the signed shift gives -1, which Math.abs
 * turns into 1.
 */
public class BitUtil {
    public static int getBit(int data,int bitIndex){
        return Math.abs((data & (1 << bitIndex)) >> bitIndex);
    }
}
