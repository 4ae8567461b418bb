/*
 * Reassembles framed packets from bytes that arrive in arbitrary chunks, keeping partial frames
 * buffered between calls. Each decode call appends the chunk, scans for a -82 header byte and
 * reads a 5-byte or 8-byte header. It checks the header's length and additive checksum, then cuts
 * out the type and payload. Any failed check skips one byte and rescans, so a corrupt frame only
 * costs resynchronisation.
 */
package app.usb;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;

public final class PacketDecoder {

    private final String tag;


    /**
     * Decode buffer, incoming data will be temporarily stored here.
     */
    private final ByteBuf buffer = Unpooled.buffer(32 * 1024);
    /**
     * Reused: decode clears and returns this same list, so callers must finish with it before the
     * next call.
     */
    private ArrayList<Packet> packets = new ArrayList<>();


    public PacketDecoder(String tag) {
        this.tag = tag;
    }

    public ArrayList<Packet> decode(byte[] data, int length) {
        packets.clear();
        if (data == null || length <= 0) {
            Log.d(tag, "Decode input data is empty");
            return packets;
        }

        // The buffer never grows past its capacity. When a chunk does not fit, the stored bytes
        // and the chunk are both dropped.
        if (buffer.writableBytes() < length) {
            Log.d(tag, "Decode buffer data piled up too much, clear buffer");
            buffer.clear();
            return packets;
        }

        buffer.writeBytes(data, 0, length);

        while (true) {
            // Find the frame header
            while (buffer.isReadable()) {
                // Non-matching bytes are consumed; a match rewinds so the header byte stays at
                // readerIndex.
                if (-82 != (buffer.markReaderIndex().readByte())) {
                    continue;
                }
                buffer.resetReaderIndex();
                break;
            }

            // Check message header
            int headerLength = 5;
            if (!buffer.isReadable(headerLength)) {
                buffer.discardReadBytes();
                break;
            }

            // Get frame length
            int packLen;
            // Bytes 1-2 form a little-endian word whose low nibble picks the header kind. For
            // example, 0x41, 0x01 give 0x0141: nibble 1 and length 0x014 = 20, so 5 header bytes
            // and 15 payload bytes.
            int fmFl = buffer.getUnsignedShortLE(buffer.readerIndex() + 1);
            switch (fmFl & 0x000F) {
                case 1:
                    packLen = (fmFl & 0xFFF0) >>> 4; //get u16 >>4;
                    break;

                case 2:
                    headerLength = 8; // add the json len field

                    // Check json field
                    if (!buffer.isReadable(headerLength)) {
                        Log.d(tag, "Recv data (8) is incomplete");
                        buffer.discardReadBytes();
                        return packets;
                    }

                    // Get json message length, include json field
                    packLen = buffer.getUnsignedShortLE(buffer.readerIndex() + 4);
                    break;

                default:
                    buffer.skipBytes(1);
                    continue;
            }

            // Check message length
            if (packLen < headerLength || packLen > 8692) {
                Log.d(tag, "Message length error, packetLength = " + packLen);
                buffer.skipBytes(1);
                continue;
            }

            // Check whether the data is received completely, if not, wait for the next call
            if (buffer.readableBytes() < packLen) {
                buffer.discardReadBytes();
                break;
            }

            // Check message CRC
            {
                short crc = 0;

                // The last header byte must equal the low 8 bits of the sum of the bytes before
                // it. Header bytes 174 (the -82 byte unsigned), 65, 1 and 5 sum to 245, so it must
                // be 245.
                for (int i = 0; i < headerLength - 1; i++) {
                    crc += buffer.getUnsignedByte(buffer.readerIndex() + i);
                }
                if (buffer.getUnsignedByte(buffer.readerIndex() + headerLength - 1) != (crc & 0xFF)) {
                    Log.d(tag, "Message crc header error");
                    buffer.skipBytes(1);
                    continue;
                }
            }


            Packet packet = new Packet();

            // set type
            packet.type = buffer.getUnsignedByte(buffer.readerIndex() + 3);
            // set payload is message content
            packet.payload = new byte[packLen - headerLength];

            // discard header
            buffer.skipBytes(headerLength);
            buffer.readBytes(packet.payload);

            packets.add(packet);

        }

        return this.packets;
    }


    public static final class Packet {
        private int type;

        private byte[] payload;

        public byte[] getPayload() {
            return payload;
        }

        public int getType() {
            return type;
        }
    }
}
