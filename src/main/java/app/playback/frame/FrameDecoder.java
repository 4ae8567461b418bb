package app.playback.frame;

import app.util.Crc16Util;
import app.util.crc.Crc32Util;

import java.util.Arrays;

/**
 * Assembles inner frames one byte at a time: 0xFE, the 16-byte header (length in bits 6–14 of the
 * LE word at 1–2, CRC16 of bytes 0–9 at 10–11, CRC32 of the body at 12–15), then the body. A frame
 * with a bad checksum is dropped; after a bad header the search for 0xFE resumes inside it.
 */
public class FrameDecoder {

    private final byte[] frame = new byte[512];
    private int count;
    private int length;

    /**
     * Takes the next byte (0..255); returns a frame when this byte completes a valid one, else null.
     */
    public Packet decode(int b) {
        if (count == 0 && b != (PacketHeader.MAGIC & 0xFF)) {
            return null;
        }
        frame[count++] = (byte) b;
        if (count == 3) {
            length = ((frame[1] & 0xFF) | (frame[2] & 0xFF) << 8) >> 6 & 0x1FF;
            if (length < 16) {
                rescan(1, 3);
            }
            return null;
        }
        if (count == 12) {
            int crc16 = (frame[10] & 0xFF) | (frame[11] & 0xFF) << 8;
            if (crc16 != Crc16Util.crc16(frame, 10)) {
                rescan(1, 12);
            }
            return null;
        }
        if (count < 16 || count < length) {
            return null;
        }
        count = 0;
        int bodyLength = length - 16;
        byte[] body = new byte[bodyLength];
        System.arraycopy(frame, 16, body, 0, bodyLength);
        int crc32 = (frame[12] & 0xFF) | (frame[13] & 0xFF) << 8 | (frame[14] & 0xFF) << 16 | (frame[15] & 0xFF) << 24;
        if (crc32 != Crc32Util.crc32(body, bodyLength)) {
            return null;
        }
        Packet packet = new Packet();
        PacketHeader header = packet.getHeader();
        header.setVersion((byte) (frame[1] & 0x1F));
        header.setTotalLength(length);
        header.setFlag((byte) (frame[3] & 0xE0));
        header.setSubtype((byte) (frame[3] & 0x1C));
        header.setFrameType((byte) (frame[3] & 0x03));
        header.setCommand(frame[4]);
        header.setMsgType(frame[5]);
        header.setReserved(frame[6]);
        header.setStatus(frame[7]);
        header.setCounter((short) ((frame[8] & 0xFF) | (frame[9] & 0xFF) << 8));
        header.setBodyCrc(crc32);
        packet.getBody().writeBytes(body);
        return packet;
    }

    /**
     * After a bad header, looks for the next 0xFE among the header bytes already taken.
     */
    private void rescan(int from, int to) {
        byte[] rest = Arrays.copyOfRange(frame, from, to);
        count = 0;
        for (byte b : rest) {
            decode(b & 0xFF);
        }
    }
}
