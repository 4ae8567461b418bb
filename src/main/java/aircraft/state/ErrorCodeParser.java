/*
 * Turns flight-controller error state into a list of X8ErrorCodeInfo entries. parseInfo stores
 * four status words from an FcErrorCode, while setStatusBytes, setIndexCode, setCountCode and the
 * two flag setters store smaller codes. parseErrors reads all of them and also copies the first
 * two words into lastErrorA and lastErrorB. hasRecentError and hasFlagBit read only those copies,
 * so they reflect the last parseErrors call, not the last parseInfo.
 */
package aircraft.state;

import com.briritor.x8sdk.entity.X8ErrorCodeInfo;

import java.util.ArrayList;
import java.util.List;

import app.message.FcErrorCode;

public class ErrorCodeParser {


    private long lastErrorA;
    private long lastErrorB;

    /**
     * When true, storeErrors replaces the second status word with baseTime.
     */
    public static boolean debugMode=false;
    public static long baseTime=0L;



    private long statusCodeA;



    private long statusCodeB;


    public static void setBaseTime(long value){
        baseTime=value;
    }

    private long statusCodeC;


    private long statusCodeD;
    private int errorG;
    private int errorH;
    private int errorI;
    private int errorJ;
    private int errorK;

    private void storeErrors(long b, long c, long d, long e) {

        // In debug mode the incoming second word is dropped and baseTime is stored instead, so
        // group 1 comes from setBaseTime.
        if (debugMode) {
            c = baseTime;
        }

        this.statusCodeA = b;
        this.statusCodeB = c;
        this.statusCodeC = d;
        this.statusCodeD = e;
    }

    /**
     * Groups 0, 1, 2 and 8 come from the four status words, 5 from bits of errorI and 10 from bits
     * of errorK, each set bit giving one entry in bit order; groups 3, 4 and 6 add one entry
     * holding the whole value. Example: statusCodeA 0x5 yields (0,0) then (0,2).
     */
    public List<X8ErrorCodeInfo> parseErrors() {
        List<X8ErrorCodeInfo> linkedList = new ArrayList<>();
        lastErrorA = this.statusCodeA;
        lastErrorB = this.statusCodeB;
        long result = this.statusCodeC;
        long result1 = this.statusCodeD;
        int errorG = this.errorG;
        int errorH = this.errorH;
        int i = this.errorI;
        int errorJ = this.errorJ;
        int errorK = this.errorK;
        if (0 != lastErrorA) {
            // Only bits 0 to 31 are scanned; higher bits of the long are ignored.
            for (int i2 = 0; i2 < 32; i2++) {
                if (((lastErrorA >> i2) & 1) == 1) {
                    linkedList.add(new X8ErrorCodeInfo(0, i2));
                }
            }
        }
        if (0 != lastErrorB) {
            for (int i3 = 0; i3 < 32; i3++) {
                if (((lastErrorB >> i3) & 1) == 1) {
                    linkedList.add(new X8ErrorCodeInfo(1, i3));
                }
            }
        }

        if (0 != result) {
            for (int i5 = 0; i5 < 32; i5++) {
                if (((result >> i5) & 1) == 1) {
                    linkedList.add(new X8ErrorCodeInfo(2, i5));
                }

            }
        }
        if (0 != result1) {
            for (int i5 = 0; i5 < 32; i5++) {
                if (((result1 >> i5) & 1) == 1) {
                    linkedList.add(new X8ErrorCodeInfo(8, i5));
                }
            }
        }
        if (errorG != 0) {
            linkedList.add(new X8ErrorCodeInfo(3, errorG, false));
        }
        if (errorH != 0) {
            linkedList.add(new X8ErrorCodeInfo(4, errorH, false));
        }
        if (i != 0) {
            for (int i7 = 0; i7 < 8; i7++) {
                if (((i >> i7) & 1) == 1) {
                    linkedList.add(new X8ErrorCodeInfo(5, i7));
                }
            }
        }
        if (errorJ != 0) {
            linkedList.add(new X8ErrorCodeInfo(6, errorJ, false));
        }
        if (errorK != 0) {
            for (int n = 0; n < 2; n++) {
                if (((errorK >> n) & 1) == 1) {
                    linkedList.add(new X8ErrorCodeInfo(10, n));
                }
            }
        }
        return linkedList;
    }

    public boolean hasRecentError() {
        // False if bit 7 or bit 11 of the copied second word is set, otherwise true, including
        // before any parse when the copy is 0; e.g. 0x80 gives false.
        if (((lastErrorB & ((int) Math.pow(2.0d, 7.0d))) >> 7) == 1) {
            return false;
        }
        if (((lastErrorB & ((int) Math.pow(2.0d, 11.0d))) >> 11) == 1) {
            return false;
        }
        return true;
    }

    public void parseInfo(FcErrorCode info) {
        storeErrors(info.getStatusCodeA(), info.getStatusCodeB(), info.getStatusCodeC(), info.getStatusCodeD());
    }

    public void setStatusBytes(int a, int b) {
        // Only the low byte is kept, so 0x1FF becomes 0xFF.
        errorG = a & 255;
        errorH = b & 255;
    }

    public void setIndexCode(int a) {
        errorI = a;
    }

    public void setCountCode(int a) {
        errorJ =a;
    }

    public void setFlagBit2(boolean flag2) {
        if (flag2) {
            errorK |= 2;
        } else {
            // -3 has every bit set but bit 1, so only that flag clears.
            errorK &= -3;
        }
    }

    boolean hasFlagBit() {
        int mask = (int) Math.pow(2.0d, 15.0d);
        return ((lastErrorB & mask) >> 15) == 1;
    }

    public void setFlagBit1(boolean flag) {
        if (flag) {
            errorK |= 1;
        } else {
            errorK &= -2;
        }
    }
}
