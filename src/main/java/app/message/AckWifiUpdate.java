/*
 * Pulls a state byte and fixed-width name and password fields out of the raw body bytes. All three
 * stay unchanged when the body is shorter than 65 bytes.
 */
package app.message;

import app.playback.frame.Packet;
import app.util.ByteUtils;

public class AckWifiUpdate extends X8BaseMessage {
    private byte state;
    private String wifiName;
    private String wifiPassword;

    public String getName() {
        return wifiName;
    }

    public String getPassword() {
        return wifiPassword;
    }

    public byte getState() {
        return state;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        byte[] data = packet.getBody().getBytes();
        // 65 is 4 skipped bytes plus 1 state byte, a 40-byte name and a 20-byte password; a null
        // or shorter array leaves state, name and password as they were.
        if (data != null && data.length >= 65) {
            int index = 4;
            state = data[index++];

            byte[] nameBytes = new byte[40];
            System.arraycopy(data, index, nameBytes, 0, 40);
            index += 40;

            byte[] passwordBytes = new byte[20];
            System.arraycopy(data, index, passwordBytes, 0, 20);
            // The password bytes start at index 45, right after the 40-byte name.
            wifiPassword = ByteUtils.bytesToString(passwordBytes);

            wifiName = ByteUtils.bytesToString(nameBytes);
        }
    }

    @Override
    public String toString() {
        return "AckWifiUpdate{" +
                "state=" + state +
                ", name='" + wifiName + '\'' +
                ", password='" + wifiPassword + '\'' +
                '}';
    }
}
