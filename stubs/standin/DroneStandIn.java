package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.command.BaseCommand;
import app.command.CommandPacket;
import app.playback.frame.FrameDecoder;
import app.playback.frame.Packet;
import app.usb.PacketDecoder;
import connection.ConnectionManager;

/**
 * Stand-in for the drone and its remote controller (a device, not rebuilt). It listens on this
 * machine at the UDP link setting's port (ConnectionManager.KEY_PORT; when unset it takes a free
 * port and writes it and the loopback address into the setting). Each request frame gets a reply
 * frame from the addressed module to the app, same group and message id, report code 0. The flight
 * controller's heartbeat (group 0x0C, id 1) goes to the app once a second, and at once to a new
 * sender before its first reply. No flight logic, no canned data. It keeps every request body it
 * received (requests()). As a device has them, it answers the serial-number query (no-fly-zone
 * module 0x11, id 3) with its serial and accepts a no-fly-zone upload request (0x11, 0x80). It runs
 * the compass, six-face and gimbal calibrations and answers their state queries, and keeps the
 * stick mode it is set to.
 */
public final class DroneStandIn {
    private static DatagramSocket socket;
    private static ScheduledExecutorService heartbeat;
    private static volatile SocketAddress client;
    private static final List<byte[]> requests = new CopyOnWriteArrayList<>();
    /** The serial number this stand-in drone reports (14 characters). */
    public static final String SERIAL = "STANDIN0000001";

    private DroneStandIn() {
    }

    public static synchronized void start() throws IOException {
        if (socket != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        socket = new DatagramSocket(new InetSocketAddress(loopback, Integer.getInteger(ConnectionManager.KEY_PORT, 0)));
        System.setProperty(ConnectionManager.KEY_ADDRESS, loopback.getHostAddress());
        System.setProperty(ConnectionManager.KEY_PORT, String.valueOf(socket.getLocalPort()));
        DatagramSocket s = socket;
        Thread reader = new Thread(() -> serve(s), "drone-stand-in");
        reader.setDaemon(true);
        reader.start();
        heartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "drone-stand-in-heartbeat");
            t.setDaemon(true);
            return t;
        });
        heartbeat.scheduleAtFixedRate(() -> sendHeartbeat(s), 1, 1, TimeUnit.SECONDS);
    }

    public static synchronized void stop() {
        if (socket == null) {
            return;
        }
        heartbeat.shutdownNow();
        socket.close();
        socket = null;
        client = null;
    }

    private static void serve(DatagramSocket s) {
        byte[] buffer = new byte[16384];
        PacketDecoder outer = new PacketDecoder("DroneStandIn");
        FrameDecoder inner = new FrameDecoder();
        DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
        try {
            while (!s.isClosed()) {
                s.receive(datagram);
                SocketAddress from = datagram.getSocketAddress();
                if (!from.equals(client)) {
                    client = from;
                    sendHeartbeat(s);
                }
                for (PacketDecoder.Packet m : outer.decode(datagram.getData(), datagram.getLength())) {
                    for (byte b : m.getPayload()) {
                        Packet request = inner.decode(b & 0xFF);
                        if (request != null) {
                            byte[] body = request.getBody().getBytes();
                            requests.add(body);
                            send(s, request.getHeader().getDestId(), request.getHeader().getSourceId(),
                                    reply(body));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    /**
     * The request bodies received so far (group, message id, two header bytes, payload), oldest
     * first.
     */
    public static List<byte[]> requests() {
        return new ArrayList<>(requests);
    }

    public static void clearRequests() {
        requests.clear();
    }

    private static byte[] reply(byte[] body) {
        if (body.length < 2) {
            body = new byte[2];
        }
        if (body[0] == 0x11 && body[1] == 3) {
            byte[] sn = SERIAL.getBytes(StandardCharsets.US_ASCII);
            byte[] out = new byte[4 + 3 + sn.length];
            out[0] = 0x11;
            out[1] = 3;
            System.arraycopy(sn, 0, out, 7, sn.length);
            return out;
        }
        if (body[0] == 0x11 && body[1] == (byte) 0x80) {
            // zone data version 0, GPS valid, ready to receive the zones
            return new byte[]{0x11, (byte) 0x80, 0, 0, 0, 0, 1, 1};
        }
        if (body[0] == 4 && body[1] == 22 && body.length >= 5) {
            rcMode = body[4];
        }
        if (body[0] == 4 && body[1] == 23) {
            return new byte[]{4, 23, 0, 0, rcMode};
        }
        if (body[0] == 0x0D && body[1] == 5 && body.length >= 6) {
            calibrate(body[4], body[5]);
        }
        if (body[0] == 0x0D && body[1] == 6 && body.length >= 6) {
            return calibrationState(body[4], body[5]);
        }
        if (body[0] == 9 && body[1] == 48 && body.length >= 5) {
            gimbalProgress = body[4] == 0 ? 0 : -1;
        }
        if (body[0] == 9 && body[1] == 49) {
            return gimbalCalibrationState();
        }
        return new byte[]{body[0], body[1], 0, 0};
    }

    // Calibrations as the device runs them. Flight controller (group 0x0D): message 5 is a command
    // (type, command, mode), message 6 a state query (sensor, type). Types: 0 compass, 1 six faces,
    // 2 IMU level; commands: 1 start, 2 next step, 3 all done, 4 quit, 5 restart; statuses: 0
    // sampling, 1 sample done, 2 done. The compass goes through steps 1, 2, 0x83, 0x82, each
    // sampled over two queries; the six faces are done one per query, then the level step on its
    // second query. Gimbal (group 9): message 48 starts (0) or stops (1), message 49 reports the
    // progress, 50 more per query, and status 8 at 100.
    /** The stick mode the remote controller was last set to (group 4: 22 sets it, 23 reads it). */
    private static volatile byte rcMode = 2;
    private static final int[] FACE_FLAGS = {64, 128, 32, 8, 16, 4};
    /** The percent field (first..sixth) of each face, in the order of FACE_FLAGS. */
    private static final int[] FACE_FIELDS = {5, 4, 2, 0, 3, 1};
    private static final int[] COMPASS_STEPS = {1, 2, 0x83, 0x82};
    private static int caliType = -1;
    private static int caliStep;
    private static int caliQueries;
    private static boolean caliDone;
    private static int gimbalProgress = -1;

    private static synchronized void calibrate(int type, int command) {
        if (command == 1 || command == 5) {
            caliType = type;
            caliStep = 0;
            caliQueries = 0;
            caliDone = false;
        } else if (command == 2 && type == caliType && type == 0) {
            if (caliStep < COMPASS_STEPS.length - 1) {
                caliStep++;
                caliQueries = 0;
            } else {
                caliDone = true;
            }
        } else if ((command == 3 || command == 4) && type == caliType) {
            caliType = -1;
        }
    }

    private static synchronized byte[] calibrationState(int sensor, int type) {
        byte[] out = new byte[18];
        out[0] = 0x0D;
        out[1] = 6;
        out[4] = (byte) sensor;
        out[5] = (byte) type;
        if (type != caliType) {
            return out;
        }
        int queries = caliQueries++;
        if (type == 0) {
            out[6] = (byte) COMPASS_STEPS[caliStep];
            out[7] = (byte) (caliDone ? 2 : queries == 0 ? 0 : 1);
        } else if (type == 1) {
            int faces = Math.min(queries + 1, FACE_FLAGS.length);
            for (int i = 0; i < faces; i++) {
                out[12 + FACE_FIELDS[i]] = 100;
            }
            out[6] = (byte) FACE_FLAGS[faces - 1];
        } else {
            out[7] = (byte) (queries == 0 ? 0 : 2);
        }
        return out;
    }

    private static synchronized byte[] gimbalCalibrationState() {
        byte[] out = new byte[10];
        out[0] = 9;
        out[1] = 49;
        if (gimbalProgress >= 0) {
            gimbalProgress = Math.min(gimbalProgress + 50, 100);
            out[4] = (byte) gimbalProgress;
            out[5] = (byte) (gimbalProgress == 100 ? 8 : 0);
        }
        return out;
    }

    private static void sendHeartbeat(DatagramSocket s) {
        send(s, (byte) BaseCommand.ModuleType.MODULE_FC.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(),
                new byte[]{0x0C, 0x01, 0, 0});
    }

    private static void send(DatagramSocket s, byte source, byte target, byte[] body) {
        SocketAddress to = client;
        if (to == null) {
            return;
        }
        Packet reply = new Packet();
        reply.getHeader().setType((byte) 1);
        reply.getHeader().setSourceId(source);
        reply.getHeader().setTargetId(target);
        reply.getBody().writeBytes(body);
        CommandPacket frame = new CommandPacket(reply);
        frame.pack();
        byte[] bytes = frame.getPayload();
        try {
            s.send(new DatagramPacket(bytes, bytes.length, to));
        } catch (IOException e) {
            // the app went away; the next datagram from it sets a new client
        }
    }
}
