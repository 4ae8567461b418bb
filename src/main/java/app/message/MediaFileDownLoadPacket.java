/*
 * Decodes one chunk of a file download from a raw byte array: a leading type byte, then a
 * little-endian file id, offset and chunk size, then the chunk bytes copied into fileData.
 * isComplete compares the end of the chunk against the full file length.
 */
package app.message;

/**
 * 文件下载
 */
public class MediaFileDownLoadPacket {
    private short fileID;
    private int offset;
    private short playDataSize;
    private byte[] fileData;

    public short getFileID() {
        return fileID;
    }

    public int readInt(int offset, byte[] data) {
        //小端模式
        int i0 = (data[offset + 3] & 0xFF) << 24;
        int i1 = (data[offset + 2] & 0xFF) << 16;
        int i2 = (data[offset + 1] & 0xFF) << 8;
        int i3 = data[offset] & 0xFF;
        return i0 | i1 | i2 | i3;
    }

    public int getOffSet() {
        return offset;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public int getFileLength() {
        return fileData.length;
    }

    public short readShort(int offset, byte[] data) {
        //小端模式
        int i0 = (data[offset + 1] & 0xFF) << 8;
        int i1 = data[offset] & 0xFF;
        return (short) (i0 | i1);
    }

    public boolean isComplete(long fileLength) {
        // With offset 1000, a size of 24 and a 1024-byte file, 1024 >= 1024 gives true.
        return (offset + playDataSize) >= fileLength ? true : false;
    }

    /**
     * 解析文件下载数据包
     */

    public void decode(byte[] buf) {
        if (null == buf || buf.length < 10)
            return;
        fileID = readShort(1, buf);
        offset = readInt(3, buf);
        playDataSize = readShort(7, buf);
        // Sizes above 32767 wrap negative as a short and stop decoding, leaving fileData as it
        // was.
        if (playDataSize < 0)
            return;
        fileData = new byte[playDataSize];
        try {
            // Type 13 puts the chunk data at index 11 and type 5 at index 9; any other type, or a
            // buffer too short for the size, leaves fileData all zeros.
            if (buf[0] == 13) {
                if (buf.length >= playDataSize + 11) {
                    System.arraycopy(buf, 11, fileData, 0, playDataSize);
                }
            } else if (buf[0] == 5) {
                if (buf.length >= playDataSize + 9) {
                    System.arraycopy(buf, 9, fileData, 0, playDataSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "MediaFileDownLoadPacket{" +
                "fileID=" + fileID +
                ", offSet=" + offset +
                ",playDataSize=" + playDataSize +
                '}';
    }
}
