package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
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
 * sender before its first reply, with each module's version report (group 0x10, id 0xB1: type =
 * module number, model 1, software version 100), which also answers a version query. A firmware
 * push (group 0x10, id 3 with the file's size, then the chunks in outer frames 0x0D) is taken into
 * a buffer; the put-file reply accepts the whole size, and once every byte is in, the relay reports
 * the update state 16 (file received) then 32 (done). No flight logic.
 */
public final class DroneStandIn {
    private static DatagramSocket socket;
    private static ScheduledExecutorService heartbeat;
    private static volatile SocketAddress client;
    private static byte[] firmware;
    private static int firmwareReceived;
    private static volatile byte[] receivedFirmware;
    private static final BaseCommand.ModuleType[] VERSIONED = {BaseCommand.ModuleType.MODULE_FC,
            BaseCommand.ModuleType.MODULE_CAMERA, BaseCommand.ModuleType.MODULE_RC, BaseCommand.ModuleType.MODULE_REPEATER_RC,
            BaseCommand.ModuleType.MODULE_REPEATER_VEHICLE, BaseCommand.ModuleType.MODULE_CV, BaseCommand.ModuleType.MODULE_ESC,
            BaseCommand.ModuleType.MODULE_BATTERY, BaseCommand.ModuleType.MODULE_NFZ};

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
        firmware = null;
    }

    /**
     * The last firmware file pushed whole to the stand-in, or null.
     */
    public static byte[] receivedFirmware() {
        return receivedFirmware;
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
                    for (BaseCommand.ModuleType module : VERSIONED) {
                        send(s, (byte) module.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(), version(module.ordinal()));
                    }
                }
                for (PacketDecoder.Packet m : outer.decode(datagram.getData(), datagram.getLength())) {
                    if (m.getType() == 0x0D) {
                        receiveChunk(s, m.getPayload());
                        continue;
                    }
                    for (byte b : m.getPayload()) {
                        Packet request = inner.decode(b & 0xFF);
                        if (request != null) {
                            byte[] body = request.getBody().getBytes();
                            // a request without group and message id has nothing to answer
                            if (body.length >= 2) {
                                send(s, request.getHeader().getDestId(), request.getHeader().getSourceId(),
                                        reply(request.getHeader().getDestId(), body));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    private static byte[] reply(int module, byte[] body) {
        if (body[0] == 0x10 && (body[1] & 0xFF) == 0xB1) {
            return version(module);
        }
        if (body[0] == 0x10 && body[1] == 0x03 && body.length >= 8) {
            int size = readInt(body, 4);
            firmware = new byte[size];
            firmwareReceived = 0;
            return new byte[]{0x10, 0x03, 0, 0, body[4], body[5], body[6], body[7]};
        }
        return new byte[]{body[0], body[1], 0, 0};
    }

    /**
     * Version report body: type, model, hardware and software version, four ids.
     */
    private static byte[] version(int module) {
        byte[] body = new byte[26];
        body[0] = 0x10;
        body[1] = (byte) 0xB1;
        body[4] = (byte) module;
        body[5] = 1;
        body[6] = 1;
        body[8] = 100;
        return body;
    }

    /**
     * A firmware chunk: 4, sequence (4 bytes), offset (4), length (2), data.
     */
    private static void receiveChunk(DatagramSocket s, byte[] chunk) {
        byte[] file = firmware;
        if (file == null || chunk.length < 11) {
            return;
        }
        int offset = readInt(chunk, 5);
        int length = (chunk[9] & 0xFF) | (chunk[10] & 0xFF) << 8;
        if (offset < 0 || offset + length > file.length || 11 + length > chunk.length) {
            return;
        }
        System.arraycopy(chunk, 11, file, offset, length);
        firmwareReceived += length;
        if (firmwareReceived >= file.length) {
            firmware = null;
            receivedFirmware = file;
            byte relay = (byte) BaseCommand.ModuleType.MODULE_REPEATER_RC.ordinal();
            byte app = (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal();
            send(s, relay, app, new byte[]{0x10, 0x06, 0, 0, 0, 16, 1, relay, 0, 1, 50, 0});
            send(s, relay, app, new byte[]{0x10, 0x06, 0, 0, 0, 32, 1, relay, 0, 0, 100, 0});
        }
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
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
