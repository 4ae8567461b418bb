/*
 * Decodes a version reply in one of two layouts and derives a suffix from its text. parse picks
 * the layout by whether readLengthPrefixedBytes returns more than 26 bytes. The longer layout adds
 * two reserved bytes after model and ends with text taken from a byte array, starting at the
 * current read position and ending at a zero byte. The shorter layout has only type, model, two
 * shorts and four ints. getVersionSuffix works on that text, which stays null after a short-layout
 * parse.
 */
package app.message;

import app.playback.frame.Packet;

import java.nio.charset.StandardCharsets;

public class AckVersion extends X8BaseMessage {
    int type;
    /**
     * model and softVersion hold -1 until parse sets them.
     */
    int model = -1;
    int reserved1;
    int reserved2;
    int hardwareVersion;
    int softVersion = -1;
    int idA;
    int idB;
    int idC;
    int idD;
    String versionDetails;

    public int getIdA() {
        return idA;
    }

    public int getIdB() {
        return idB;
    }

    public int getIdC() {
        return idC;
    }

    public int getIdD() {
        return idD;
    }

    public int getModel() {
        return model;
    }

    /**
     * Returns the text after the last underscore, so "A_B_C12" gives "C12". Text with no
     * underscore comes back whole, and null gives an empty string. Because split drops trailing
     * empty parts, "A_B_" gives "B".
     */
    public String getVersionSuffix() {
        String des = getVersionDetails();
        if (des != null) {
            String desArray[] = des.split("_");
            if (desArray != null) {
                if (desArray.length > 0) {
                    des = desArray[desArray.length - 1];
                }
            }
        } else {
            des = "";
        }
        return des;
    }

    public int getSoftVersion() {
        return softVersion;
    }

    public int getType() {
        return type;
    }

    public String getVersionDetails() {
        return versionDetails;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        // The length check only picks the layout; both branches then read type and model from the
        // body.
        if ((packet.getBody()).readLengthPrefixedBytes().length > 26) {
            this.type = packet.getBody().readByte();
            this.model = packet.getBody().readByte();
            this.reserved1 = packet.getBody().readByte();
            this.reserved2 = packet.getBody().readByte();
            this.hardwareVersion = packet.getBody().readShort();
            this.softVersion = packet.getBody().readShort();

            this.idA = packet.getBody().readInt();
            this.idB = packet.getBody().readInt();
            this.idC = packet.getBody().readInt();
            this.idD = packet.getBody().readInt();
            // readPos is taken after the four ids and used as the start index into the byte array
            // returned on the next line.
            int readPos = packet.getBody().readPos;
            byte[] array = (packet.getBody()).readLengthPrefixedBytes();
            // version text runs up to a zero byte; without one it is empty
            int zero = readPos;
            while (zero < array.length && array[zero] != 0) {
                zero++;
            }
            if (zero >= array.length) {
                zero = readPos;
            }
            // Example: if the bytes from readPos spell "V1_2" followed by a zero, versionDetails
            // becomes "V1_2".
            this.versionDetails = new String(array, readPos, zero - readPos, StandardCharsets.UTF_8);
        } else {
            // The short layout has no reserved bytes, so reserved1 and reserved2 stay 0 and
            // versionDetails stays null.
            this.type = packet.getBody().readByte();
            this.model = packet.getBody().readByte();


            this.hardwareVersion = packet.getBody().readShort();
            this.softVersion = packet.getBody().readShort();

            this.idA = packet.getBody().readInt();
            this.idB = packet.getBody().readInt();
            this.idC = packet.getBody().readInt();
            this.idD = packet.getBody().readInt();
        }
    }

    @Override
    public String toString() {
        return "AckVersion{" +
                "type=" + type +
                ", model=" + model +
                ", reserved1=" + reserved1 +
                ", reserved2=" + reserved2 +
                ", hardwareVersion=" + hardwareVersion +
                ", softVersion=" + softVersion +
                ", idA=" + idA +
                ", idB=" + idB +
                ", idC=" + idC +
                ", idD=" + idD +
                ", versionDetails='" + versionDetails + '\'' +
                '}';
    }
}
