/*
 * Decodes a device name from a fixed 32-byte field as UTF-8, cutting it at the first zero byte.
 */
package app.message;

import app.playback.frame.Packet;

import java.nio.charset.StandardCharsets;

public class AckGetDeviceName extends X8BaseMessage {
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public void parse(Packet p) {
        super.readHeader(p);
        byte[] deviceNames = new byte[32];
        p.getBody().getBytes(deviceNames);
        // length stays at the full field size when no terminating zero byte is found
        int actualLen = deviceNames.length;
        // Example: bytes 'X', '8', 0 give actualLen 2 and the name "X8"; a zero in byte 0 gives an
        // empty name.
        for (int i = 0; i < deviceNames.length; i++) {
            if (deviceNames[i] == 0x00) {
                actualLen = i;
                break;
            }
        }
        deviceName = new String(deviceNames, 0, actualLen, StandardCharsets.UTF_8);
    }
}
