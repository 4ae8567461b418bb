package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the drone camera's storage and its file transfer (camera group 7), part of the
 * stand-in drone (DroneStandIn). The storage is the folder a run gives it (setFolder): a file
 * there at DCIM/A.JPG is the drone's "/DCIM/A.JPG". The file list (id 3, then fetched by id 1 as
 * /dev/media/media.list) is built from the folder's media files (.MP4, .JPG, .DNG): 100-byte
 * records of path (64 bytes), date "yyyy.MM.dd HH:mm:ss" from the file's time (20 bytes), size
 * (little-endian long at 84) and type (byte 98, 0). Any other file (thumbnails .THM/.JPGTHM, the
 * low-resolution .LRV) is fetched by path. Id 1 gives a file id and size, id 2 sends the bytes
 * from an offset in data packets (first byte 0x05: file id, offset, length, data) on the file
 * channel, id 6 stops them, id 8 deletes a file. Holds no content of its own.
 */
final class DroneMedia {
    static final String LIST_PATH = "/dev/media/media.list";
    private static final int PACKET_DATA = 4000;
    private static final int ERROR = 1;

    private static volatile File folder = System.getProperty("drone.media.dir") == null ? null : new File(System.getProperty("drone.media.dir"));
    private static byte[] list = new byte[0];
    private static final Map<Short, File> files = new HashMap<>();
    private static final Map<Short, Boolean> stopped = new HashMap<>();
    private static short nextId = 1;

    private DroneMedia() {
    }

    static synchronized void setFolder(File dir) {
        folder = dir;
        list = new byte[0];
        files.clear();
    }

    /**
     * The reply body to a group 7 request; the file data of an id 2 request go out through data
     * (outer frames' content) after it, on a thread of their own.
     */
    static synchronized byte[] answer(byte[] body, Consumer<byte[]> data) {
        int id = body[1] & 0xFF;
        switch (id) {
            case 3:
                return buildList() ? reply(id, 0, new byte[]{0, 0}) : reply(id, ERROR, new byte[]{0, 0});
            case 1: {
                String path = new String(body, 4, body.length - 4, StandardCharsets.UTF_8);
                int end = path.indexOf(0);
                File file = end >= 0 ? resolve(path.substring(0, end)) : resolve(path);
                if (file == null && !LIST_PATH.equals(end >= 0 ? path.substring(0, end) : path)) {
                    return reply(id, ERROR, new byte[7]);
                }
                short fileId = nextId++;
                files.put(fileId, file);
                long size = file == null ? list.length : file.length();
                return reply(id, 0, new byte[]{(byte) fileId, (byte) (fileId >> 8),
                        (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24), 0});
            }
            case 2: {
                short fileId = (short) ((body[4] & 0xFF) | (body[5] & 0xFF) << 8);
                int offset = readInt(body, 6);
                int length = readInt(body, 10);
                if (!files.containsKey(fileId)) {
                    return reply(id, ERROR, new byte[]{body[4], body[5]});
                }
                stopped.put(fileId, false);
                File file = files.get(fileId);
                Thread sender = new Thread(() -> send(fileId, file, offset, length, data), "drone-stand-in-media");
                sender.setDaemon(true);
                sender.start();
                return reply(id, 0, new byte[]{body[4], body[5]});
            }
            case 6: {
                short fileId = (short) ((body[4] & 0xFF) | (body[5] & 0xFF) << 8);
                stopped.put(fileId, true);
                return reply(id, 0, new byte[0]);
            }
            case 8: {
                String path = new String(body, 4, body.length - 4, StandardCharsets.UTF_8);
                File file = resolve(path.indexOf(0) >= 0 ? path.substring(0, path.indexOf(0)) : path);
                return reply(id, file != null && file.delete() ? 0 : ERROR, new byte[0]);
            }
            case 4:
                return reply(id, 0, new byte[]{body[4], body[5], body[6], body[7], body[8], body[9]});
            default:
                return reply(id, 0, new byte[0]);
        }
    }

    private static byte[] reply(int id, int code, byte[] payload) {
        byte[] out = new byte[4 + payload.length];
        out[0] = 0x07;
        out[1] = (byte) id;
        out[2] = (byte) ((code & 0x0F) << 4);
        out[3] = (byte) (code >> 4);
        System.arraycopy(payload, 0, out, 4, payload.length);
        return out;
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    /** The folder's file at a drone path, or null. */
    private static File resolve(String path) {
        File root = folder;
        if (root == null || path.isEmpty()) {
            return null;
        }
        File file = new File(root, path.startsWith("/") ? path.substring(1) : path);
        return file.isFile() ? file : null;
    }

    private static boolean buildList() {
        File root = folder;
        if (root == null || !root.isDirectory()) {
            return false;
        }
        List<File> media = new ArrayList<>();
        collect(root, media);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        byte[] out = new byte[media.size() * 100];
        for (int i = 0; i < media.size(); i++) {
            File file = media.get(i);
            String path = "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
            byte[] text = path.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(text, 0, out, i * 100, Math.min(64, text.length));
            byte[] date = format.format(new Date(file.lastModified())).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(date, 0, out, i * 100 + 64, Math.min(20, date.length));
            long size = file.length();
            for (int b = 0; b < 8; b++) {
                out[i * 100 + 84 + b] = (byte) (size >> (8 * b));
            }
        }
        list = out;
        return true;
    }

    private static void collect(File dir, List<File> media) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                collect(child, media);
            } else if (name.endsWith(".MP4") || name.endsWith(".JPG") || name.endsWith(".DNG")) {
                media.add(child);
            }
        }
    }

    /** Data packets from offset up to offset + length (or the end of the file). */
    private static void send(short fileId, File file, int offset, int length, Consumer<byte[]> data) {
        byte[] content;
        try {
            content = file == null ? list : Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return;
        }
        int end = (int) Math.min(content.length, (long) offset + length);
        for (int at = offset, n = 0; at < end; at += PACKET_DATA, n++) {
            synchronized (DroneMedia.class) {
                if (Boolean.TRUE.equals(stopped.get(fileId))) {
                    return;
                }
            }
            int size = Math.min(PACKET_DATA, end - at);
            byte[] packet = new byte[9 + size];
            packet[0] = 0x05;
            packet[1] = (byte) fileId;
            packet[2] = (byte) (fileId >> 8);
            packet[3] = (byte) at;
            packet[4] = (byte) (at >> 8);
            packet[5] = (byte) (at >> 16);
            packet[6] = (byte) (at >> 24);
            packet[7] = (byte) size;
            packet[8] = (byte) (size >> 8);
            System.arraycopy(content, at, packet, 9, size);
            data.accept(packet);
            if (n % 8 == 7) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
