/*
 * Decodes four 32-bit status words and keeps each one as an unsigned value in a long.
 */
package app.message;

import app.playback.frame.Packet;

public class FcErrorCode extends X8BaseMessage {
    /**
     * Equals 2^32 - 1, the low 32 bits all set; ANDing a sign-extended int with it recovers the
     * unsigned value.
     */
    public static long UINT32_MASK = (long) (Math.pow(2, 32) - 1);
    private long statusCodeA;
    private long statusCodeB;
    private long statusCodeC;
    private long statusCodeD;

    public long getStatusCodeA() {
        return statusCodeA;
    }

    public long getStatusCodeB() {
        return statusCodeB;
    }

    public long getStatusCodeC() {
        return statusCodeC;
    }

    public long getStatusCodeD() {
        return statusCodeD;
    }

    /**
     * The four words are read in order A, B, C, D, and each gets the same sign correction.
     */
    public void parse(Packet packet) {
        super.readHeader(packet);
        this.statusCodeA = packet.getBody().readInt();
        // readInt is signed: a word of all ones reads as -1, widens to the long -1, and masking
        // gives 4294967295. Non-negative words are left as they are.
        if (this.statusCodeA < 0) {
            this.statusCodeA = UINT32_MASK & this.statusCodeA;
        }
        this.statusCodeB = packet.getBody().readInt();
        if (this.statusCodeB < 0) {
            this.statusCodeB = UINT32_MASK & this.statusCodeB;
        }
        this.statusCodeC = packet.getBody().readInt();
        if (this.statusCodeC < 0) {
            this.statusCodeC = UINT32_MASK & this.statusCodeC;
        }
        this.statusCodeD = packet.getBody().readInt();
        if (this.statusCodeD < 0) {
            this.statusCodeD = UINT32_MASK & this.statusCodeD;
        }
    }

    @Override
    public String toString() {
        return "AutoFcErrCode{" +
                "systemStatusCodA=" + statusCodeA +
                ", systemStatusCodB=" + statusCodeB +
                ", systemStatusCodC=" + statusCodeC +
                '}';
    }
}
