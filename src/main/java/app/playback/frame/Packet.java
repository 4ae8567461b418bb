/*
 * Builds one outgoing frame from a 16-byte PacketHeader and a PacketBuffer body, and carries the
 * result and transport callbacks that travel with it. prepareWireBytes sets the header's length
 * and body CRC32 before encoding, so the header it writes matches the body. serialize only joins
 * what the header and body already hold.
 */
package app.playback.frame;

import command.ResultCallback;

import command.CommandCallback;

public class Packet {
    private PacketHeader header = new PacketHeader();
    private PacketBuffer body = new PacketBuffer();
    private ResultCallback resultHandler;
    private CommandCallback transport;
    /**
     * Last frame built by prepareWireBytes, kept for package access; each call replaces it.
     */
    byte[] wireBytes;

    public PacketHeader getHeader(){
        return this.header;
    }

    /**
     * Uses the header length and body CRC as they stand. Unlike prepareWireBytes, it sets
     * neither.
     */
    public byte[] serialize() {
        byte[] headerBytes = header.toBytes();
        int bodyLength = body.getLength();

        byte[] packet = new byte[headerBytes.length + bodyLength];
        System.arraycopy(headerBytes, 0, packet, 0, headerBytes.length);
        System.arraycopy(body.buffer.array(), 0, packet, headerBytes.length, bodyLength);

        return packet;
    }

    public PacketBuffer getBody() {
        return body;
    }

    public CommandCallback getTransport() {
        return transport;
    }

    public ResultCallback getResultHandler() {
        return resultHandler;
    }

    /**
     * The header fields must be set before header.toBytes runs, because that call encodes them and
     * computes the header CRC16. A 20-byte body gives a 36-byte frame: totalLength 36, the body at
     * offsets 16–35 and the header at 0–15.
     */
    public byte[] prepareWireBytes() {
        int contentLength = body.getLength();
        int packetLength = contentLength + 16;
        header.setTimestamp(contentLength);
        wireBytes = new byte[packetLength];
        header.setTotalLength(packetLength);
        int checksum = body.copyBlockWithChecksum(wireBytes, 16);
        // The body CRC32 is written into bytes 12–15 of the header.
        header.setBodyCrc(checksum);
        byte[] headerBytes = header.toBytes();
        System.arraycopy(headerBytes, 0, wireBytes, 0, headerBytes.length);
        return wireBytes;
    }


    public void setTransport(CommandCallback transport) {
        this.transport = transport;
    }

    public void setResultHandler(ResultCallback resultHandler) {
        this.resultHandler = resultHandler;
    }


}
