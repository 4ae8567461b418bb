package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;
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
 * sender before its first reply. No flight logic, no canned data.
 */
public final class DroneStandIn {
    private static DatagramSocket socket;
    private static ScheduledExecutorService heartbeat;
    private static volatile SocketAddress client;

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
                            // A body too short to name its group and id is answered as group 0, id 0,
                            // which is what the app reads from it.
                            byte[] body = Arrays.copyOf(request.getBody().getBytes(), 2);
                            send(s, request.getHeader().getDestId(), request.getHeader().getSourceId(),
                                    new byte[]{body[0], body[1], 0, 0});
                        }
                    }
                }
            }
        } catch (IOException e) {
            // closed by stop()
        }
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
