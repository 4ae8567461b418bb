/*
 * Decodes the reply to a media download request. After the header it reads a short file id, an int
 * file size and one byte stored in md5, in that order. Only the id and size have getters; toString
 * prints all three.
 */
package app.message;

import app.playback.frame.Packet;

public class AckMediaFileRequestDownload extends X8BaseMessage {

    private short fileId;
    private int fileSize;
    private byte md5;

    public short getFileId() {
        return fileId;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        fileId = packet.getBody().readShort();
        fileSize = packet.getBody().readInt();
        md5 = packet.getBody().readByte();
    }

    @Override
    public String toString() {
        return "AckMediaFileRequestDownload{" +
                "fileID=" + fileId +
                ", fileSize=" + fileSize +
                ", MD5=" + md5 +
                '}';
    }
}
