/*
 * Round-trips command frames through both layers of the link. request builds a header, wraps a
 * body with CommandPacket.pack and returns the wire bytes; unwrap strips the outer frame with
 * PacketDecoder; decodeInner feeds the inner bytes one at a time to a FrameDecoder. The tests
 * check that header fields and body survive the trip, that corrupting any of the three checks
 * drops the frame, and that the byte-wise decoder finds a good frame after junk and a failed
 * frame. The last test pins Crc16Util to the CCITT-FALSE variant.
 */
package app.playback.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.command.BaseCommand;
import app.command.CommandPacket;
import app.usb.PacketDecoder;
import app.util.Crc16Util;

/**
 * The frame coders as the link uses them: CommandPacket.pack writes the inner 0xFE frame inside an
 * outer 0xAE frame; PacketDecoder takes the outer frame off and FrameDecoder reads the inner one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameDecoderTest {

    /**
     * Builds a request from the GCS module to the camera with type 1 and sequence 0x1234. The
     * body's first bytes are group id, message id and two more, which the tests read back with
     * getGroupId, getMsgId and getMsgRpt. After pack, getPayload returns the bytes PacketDecoder
     * accepts as an outer frame, not the body set earlier.
     */
    private static byte[] request(byte[] body) {
        Packet packet = new Packet();
        packet.getHeader().setType((byte) 1);
        packet.getHeader().setSourceId((byte) BaseCommand.ModuleType.MODULE_GCS.ordinal());
        packet.getHeader().setTargetId((byte) BaseCommand.ModuleType.MODULE_CAMERA.ordinal());
        packet.getHeader().setSequence((short) 0x1234);
        CommandPacket command = new CommandPacket(packet);
        command.setPayload(body);
        command.pack();
        return command.getPayload();
    }

    /**
     * Each byte goes in as an unsigned 0..255 int, and each call gets a new decoder, so one test's
     * state never carries into another. It keeps the last packet the decoder completes, or null if
     * none completes; null is how the checksum tests see a dropped frame.
     */
    private static Packet decodeInner(byte[] inner) {
        FrameDecoder decoder = new FrameDecoder();
        Packet found = null;
        for (byte b : inner) {
            Packet p = decoder.decode(b & 0xFF);
            if (p != null) {
                found = p;
            }
        }
        return found;
    }

    /**
     * Only the first outer frame's payload is returned; null means PacketDecoder accepted no
     * frame.
     */
    private static byte[] unwrap(byte[] wire) {
        List<PacketDecoder.Packet> outer = new PacketDecoder("test").decode(wire, wire.length);
        return outer.isEmpty() ? null : outer.get(0).getPayload();
    }

    @Test
    public void requestRoundTripsThroughBothFrames() {
        byte[] wire = request(new byte[]{0x02, (byte) 0xB1, 0, 0, 7, 8, 9});

        List<PacketDecoder.Packet> outer = new PacketDecoder("test").decode(wire, wire.length);
        assertEquals(1, outer.size());
        assertEquals(0, outer.get(0).getType());
        Packet frame = decodeInner(outer.get(0).getPayload());

        assertNotNull(frame);
        assertEquals(BaseCommand.ModuleType.MODULE_GCS.ordinal(), frame.getHeader().getSourceId());
        assertEquals(BaseCommand.ModuleType.MODULE_CAMERA.ordinal(), frame.getHeader().getDestId());
        assertEquals(0x1234, frame.getHeader().getCounter());
        assertEquals(0x02, frame.getBody().getGroupId());
        assertEquals(0xB1, frame.getBody().getMsgId());
        assertEquals(0, frame.getBody().getMsgRpt());
        // Skips the four header bytes of the body (group, message id and the next two), so the
        // next byte read is the first payload byte, 7.
        frame.getBody().skip(4);
        assertEquals(7, frame.getBody().getByte());
        // The 7-byte body plus 16 bytes of inner framing gives 23 bytes.
        assertEquals(7 + 16, frame.serialize().length);
    }

    @Test
    public void frameWithBadChecksumIsDropped() {
        byte[] wire = request(new byte[]{0x02, 0x09, 0, 0, 5});

        byte[] badBody = unwrap(wire);
        // The last inner byte lies in the body check, so flipping one bit there must make the
        // decoder give nothing back.
        badBody[badBody.length - 1] ^= 1;
        assertNull("body CRC32", decodeInner(badBody));

        byte[] badHeader = unwrap(wire);
        // Byte 4 of the inner frame lies inside the header that the CRC16 covers.
        badHeader[4] ^= 1;
        assertNull("header CRC16", decodeInner(badHeader));

        byte[] badOuter = wire.clone();
        // Byte 4 of the outer frame is covered by the outer header sum, so PacketDecoder accepts
        // no frame and unwrap returns null.
        badOuter[4] ^= 1;
        assertNull("outer header sum", unwrap(badOuter));
    }

    @Test
    public void decoderFindsFrameAfterGarbageAndAfterBadFrame() {
        byte[] good = unwrap(request(new byte[]{0x0C, 0x01, 0, 0}));
        byte[] bad = good.clone();
        bad[bad.length - 1] ^= 1;
        // The stream is junk (0x11), a false start (0xFE then 0x00), a frame with a broken last
        // byte, and then the good frame. Only the good frame, group 0x0C, may come out.
        byte[] stream = new byte[3 + bad.length + good.length];
        stream[0] = 0x11;
        stream[1] = (byte) 0xFE;
        stream[2] = 0x00;
        System.arraycopy(bad, 0, stream, 3, bad.length);
        System.arraycopy(good, 0, stream, 3 + bad.length, good.length);

        Packet frame = decodeInner(stream);

        assertNotNull(frame);
        assertEquals(0x0C, frame.getBody().getGroupId());
    }

    @Test
    public void crc16IsCcittFalse() {
        // 0x29B1 is the well-known check value of this variant for the nine ASCII digits; the
        // length 9 covers all of them.
        assertEquals(0x29B1, Crc16Util.crc16("123456789".getBytes(), 9));
    }
}
