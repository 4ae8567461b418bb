package standin;

import java.io.File;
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
 * port and writes it and the loopback address into the setting), and on TCP at the USB link's port
 * (KEY_USB_PORT, the remote controller's accessory stream), where the same frames come split or
 * joined and take the same path. Each request frame gets a reply
 * frame from the addressed module to the app, same group and message id, report code 0. The flight
 * controller's heartbeat (group 0x0C, id 1) goes to the app once a second, and at once to a new
 * sender before its first reply; it says the aircraft is in the air from a takeoff command (group 3,
 * id 0x10) until it is down after a landing command (0x15), its flight mode returning (7) after a
 * return-home command (0x44) and landing (3) after a landing command until down or exited (0x45,
 * 0x47), and that it positions by GPS: it is switched on at a default home point (setHome moves
 * it). No other flight logic, no canned data. It keeps every request it
 * received (requests(): module, group, message id, body). As a device has them, it answers the serial-number query (no-fly-zone
 * module 0x11, id 3) with its serial, keeps the fly-mode flag set (group 4, id 25, 9 bytes with
 * sub-id 3; the 13-byte stick frames under that id leave it alone) and reports it to the sport-mode
 * query (group 4, id 4), keeps the return height (4, 8) and reports it (4, 60), pushes the camera's state once a second (group 2, id 21,
 * with its SD card's state and space; setSdCardState puts the card in another state, a format
 * request (2, 2) makes it normal), keeps the camera's EV, shutter, ISO and exposure mode (2, 25/27/29/99)
 * and its mode (2, 105 photo, 101 video, 77 panorama, 91 one-key video) and reports them in its current parameters (2, 0x40) and
 * state push, records (state 2) from a record start to a record stop (2, 11: action 2, 3), runs a
 * panorama from its start (3, 118) one shot a second until done or its exit (3, 111), answers the time/GNSS query (group 8, id 4) with its GNSS module
 * model (1, the AID kind) and accepts a no-fly-zone upload request (0x11, 0x80). Given a home point
 * (setHome) it reports it, and its own position (moveTo), with each heartbeat. The camera's media
 * (group 7) is answered from the folder a run gives it (setMediaFolder, or the property
 * drone.media.dir; see DroneMedia).
 * With the first heartbeat to a new sender go each module's version report (group 0x10, id 0xB1:
 * type = module number, model 1, software version 100), which also answers a version query. A
 * firmware push (group 0x10, id 3 with the file's size, then the chunks in outer frames 0x0D) is
 * taken into a buffer; the put-file reply accepts the whole size, and once every byte is in, the
 * relay reports the update state 16 (file received) then 32 (done). It runs the compass, six-face
 * and gimbal calibrations and answers their state queries, and keeps the stick mode it is set to.
 * Its pilot mode (group 4, id 5) is normal (not novice) until set (group 4, id 47). It keeps the
 * flight controller's float parameters by index as written (group 4, id 5 with index and value)
 * and reports each to its read (group 4, id 113). Its beeper (find my drone) is on or off as set (group 3, id 88) and reports
 * it to its query (group 3, id 89). It flies one-key short videos (group 3,
 * ids 119-123) for the time their distance and speed give, and answers their queries (116, 73,
 * 117, 87) from that flight. With each heartbeat, and at once after a mission frame, it sends the
 * navigation report (group 3, id 1) with the task that frame started or ended (taskOf) and its
 * status (2 running, 4 paused by 3, 115 with 1 until resumed with 0); it keeps
 * the spiral's parameters (3, 103) and reports them (3, 104). While it positions by GPS its GPS
 * report (0x0C, 4) follows each heartbeat; a photo (2, 11, action 1) is reported taken (camera state
 * 5) in the next state push; it keeps the video resolution (2, 23) and the lost-link action (4, 14)
 * and reports them (2, 0x40; 4, 13). It keeps the low-power options (4, 24; read: 4, 23 with 1),
 * the follow mode (3, 39; read: 3, 71) and speed (3, 40), the camera's clock (2, 112 with the date; it asks each
 * new app on a link for the time, 2, 135, with each heartbeat until it has it) and auto switch (2, 0x84). As the
 * vision module it locks a box it is given (15, 3) and reports the lock on it (15, 4), at once and
 * with each heartbeat until a new box or its reset.
 */
public final class DroneStandIn {
    private static DatagramSocket socket;
    /**
     * The USB link's setting: the TCP port on this machine where the stand-in takes the remote
     * controller's accessory stream (the host's USB manager connects the app's accessory there).
     */
    public static final String KEY_USB_PORT = "link.usb.port";
    private static java.net.ServerSocket usbServer;
    private static volatile java.net.Socket usbLink;
    private static ScheduledExecutorService heartbeat;
    private static volatile SocketAddress client;
    private static final List<Request> requests = new CopyOnWriteArrayList<>();
    private static volatile int sdState;
    private static final int CARD_TOTAL_KB = 31_250_000;
    private static final int CARD_FREE_KB = 29_000_000;
    /** The flight controller's fly-mode flags, as the fly-mode setting (group 4, id 25) leaves them. */
    private static volatile int sportMode;
    /** The serial number this stand-in drone reports (14 characters). */
    public static final String SERIAL = "STANDIN0000001";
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
        int port = Integer.getInteger(ConnectionManager.KEY_PORT, 0);
        socket = port > 0 ? bindPort(loopback, port) : bindFreePort(loopback);
        System.setProperty(ConnectionManager.KEY_ADDRESS, loopback.getHostAddress());
        System.setProperty(ConnectionManager.KEY_PORT, String.valueOf(socket.getLocalPort()));
        if (home == null) {
            setHome(DEFAULT_HOME[0], DEFAULT_HOME[1]);
        }
        usbServer = new java.net.ServerSocket();
        try {
            usbServer.bind(new InetSocketAddress(loopback, Integer.getInteger(KEY_USB_PORT, 0)));
        } catch (java.net.BindException e) {
            usbServer.bind(new InetSocketAddress(loopback, 0));
        }
        System.setProperty(KEY_USB_PORT, String.valueOf(usbServer.getLocalPort()));
        DatagramSocket s = socket;
        java.net.ServerSocket usb = usbServer;
        Thread reader = new Thread(() -> serve(s), "drone-stand-in");
        reader.setDaemon(true);
        reader.start();
        Thread usbReader = new Thread(() -> serveUsb(usb, s), "drone-stand-in-usb");
        usbReader.setDaemon(true);
        usbReader.start();
        heartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "drone-stand-in-heartbeat");
            t.setDaemon(true);
            return t;
        });
        heartbeat.scheduleAtFixedRate(() -> {
            if (flightMode == 3 && ++landingBeats > 1) {
                flying = false;
                flightMode = 0;
            }
            sendHeartbeat(s);
            if (tracked != null) {
                send(s, (byte) BaseCommand.ModuleType.MODULE_CV.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(), tracked);
            }
            sendCameraState(s);
            sendPanoramaShot();
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** The folder the drone camera's storage is (its files are the drone's media). */
    public static void setMediaFolder(File folder) {
        DroneMedia.setFolder(folder);
    }

    /** The port the link setting names, or a free one when another program has taken it since. */
    private static DatagramSocket bindPort(InetAddress address, int port) throws IOException {
        try {
            return new DatagramSocket(new InetSocketAddress(address, port));
        } catch (java.net.BindException e) {
            return bindFreePort(address);
        }
    }

    /**
     * A free port below the system's range of passing ports (32768 and up), so that no socket the
     * app opens while the stand-in is stopped can take it before it starts again.
     */
    private static DatagramSocket bindFreePort(InetAddress address) throws IOException {
        int first = 20000 + (int) (ProcessHandle.current().pid() % 10000);
        for (int i = 0; i < 2000; i++) {
            try {
                return new DatagramSocket(new InetSocketAddress(address, first + i));
            } catch (java.net.BindException e) {
                // taken: try the next one
            }
        }
        return new DatagramSocket(new InetSocketAddress(address, 0));
    }

    public static synchronized void stop() {
        if (socket == null) {
            return;
        }
        heartbeat.shutdownNow();
        socket.close();
        socket = null;
        client = null;
        closeQuietly(usbServer);
        closeQuietly(usbLink);
        usbLink = null;
        sdState = 0;
        java.util.Arrays.fill(cameraParams, (byte) 0);
        cameraParams[1] = 16;
        panoramaShot = -1;
        firmware = null;
        home = null;
        position = null;
        flying = false;
        task = 1;
        paused = false;
        screwParameters = new byte[8];
        chirp = 0;
        followRp = 0;
        lowPower = new byte[]{25, 10, 1, 1};
        clock = null;
        askTime = false;
        autoSwitch = false;
        followSpeed = new byte[]{0, 0};
        followMode = 0;
        resetFlightSettings();
        flightMode = 0;
        metering = new byte[4];
        wifi = WIFI.clone();
        oneKeyStart = 0;
        oneKeyMode = 0;
        tracked = null;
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
                    greet(s);
                }
                take(s, datagram.getData(), datagram.getLength(), outer, inner);
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    /**
     * The USB link: the app that holds the remote controller's accessory open streams the same
     * frames as the datagrams, split or joined as they come; the decoder cuts them by their length.
     */
    private static void serveUsb(java.net.ServerSocket server, DatagramSocket s) {
        byte[] buffer = new byte[16384];
        while (!server.isClosed()) {
            java.net.Socket link = null;
            try {
                link = server.accept();
                PacketDecoder outer = new PacketDecoder("DroneStandIn-usb");
                FrameDecoder inner = new FrameDecoder();
                usbLink = link;
                greet(s);
                java.io.InputStream in = link.getInputStream();
                for (int n; (n = in.read(buffer)) > 0; ) {
                    take(s, buffer, n, outer, inner);
                }
            } catch (IOException e) {
                // the app closed the accessory, or stop()
            }
            closeQuietly(link);
            synchronized (DroneStandIn.class) {
                // a stand-in started since keeps its own link
                if (usbLink == link) {
                    usbLink = null;
                }
            }
        }
    }

    /** Whether an app holds the USB link (the remote controller's accessory stream) now. */
    public static boolean usbLinked() {
        return usbLink != null;
    }

    /** A new app on a link: the heartbeat (the camera asking it for the time) and each module's version report. */
    private static void greet(DatagramSocket s) {
        askTime = true;
        sendHeartbeat(s);
        for (BaseCommand.ModuleType module : VERSIONED) {
            send(s, (byte) module.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(), version(module.ordinal()));
        }
    }

    /** The frames in bytes received on either link, each request answered (one path for both links). */
    private static void take(DatagramSocket s, byte[] data, int length, PacketDecoder outer, FrameDecoder inner) {
        for (PacketDecoder.Packet m : outer.decode(data, length)) {
            if (m.getType() == 0x0D) {
                receiveChunk(s, m.getPayload());
                continue;
            }
            for (byte b : m.getPayload()) {
                Packet request = inner.decode(b & 0xFF);
                if (request != null) {
                    byte[] body = request.getBody().getBytes();
                    requests.add(new Request(request.getHeader().getDestId(), body));
                    // The app's stick frames go out as from the remote controller and want no answer.
                    if (request.getHeader().getSourceId() == BaseCommand.ModuleType.MODULE_RC.ordinal()) {
                        continue;
                    }
                    send(s, request.getHeader().getDestId(), request.getHeader().getSourceId(),
                            body.length > 1 && body[0] == 0x07 ? DroneMedia.answer(body, content -> sendData(s, content))
                                    : reply(request.getHeader().getDestId(), body));
                    if (body.length >= 12 && body[0] == 0x0F && body[1] == 3) {
                        tracked = lock(body);
                        send(s, request.getHeader().getDestId(), request.getHeader().getSourceId(), tracked);
                    }
                }
            }
        }
    }

    /**
     * The vision module locks the box it is given (group 15, id 3: x, y, width, height): its tracking
     * report (15, 4) on that box, time 0, confidence 90 (locked), error 0.
     */
    private static byte[] lock(byte[] box) {
        byte[] out = new byte[4 + 23];
        out[0] = 0x0F;
        out[1] = 4;
        System.arraycopy(box, 4, out, 8, 8);
        out[18] = 90;
        return out;
    }

    /** The report on the last box, sent again with each heartbeat until a new box replaces it or the reset clears it. */
    private static volatile byte[] tracked;

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /**
     * The requests received so far, oldest first.
     */
    public static List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * One request as received: the addressed module, the group and message id, and the whole body
     * (group, message id, two header bytes, payload).
     */
    public static final class Request {
        public final int module;
        public final int group;
        public final int msgId;
        public final byte[] body;

        Request(byte module, byte[] body) {
            this.module = module & 0xFF;
            this.group = body.length > 0 ? body[0] & 0xFF : -1;
            this.msgId = body.length > 1 ? body[1] & 0xFF : -1;
            this.body = body;
        }

        @Override
        public String toString() {
            return "module " + module + " group " + group + " id " + msgId + " " + java.util.Arrays.toString(body);
        }
    }

    public static void clearRequests() {
        requests.clear();
    }

    private static byte[] reply(int module, byte[] body) {
        if (body.length < 2) {
            body = new byte[2];
        }
        if (body[0] == 0x10 && (body[1] & 0xFF) == 0xB1) {
            return version(module);
        }
        if (body[0] == 0x10 && body[1] == 0x03 && body.length >= 8) {
            int size = readInt(body, 4);
            firmware = new byte[size];
            firmwareReceived = 0;
            return new byte[]{0x10, 0x03, 0, 0, body[4], body[5], body[6], body[7]};
        }
        if (body[0] == 0x11 && body[1] == 3) {
            byte[] sn = SERIAL.getBytes(StandardCharsets.US_ASCII);
            byte[] out = new byte[4 + 3 + sn.length];
            out[0] = 0x11;
            out[1] = 3;
            System.arraycopy(sn, 0, out, 7, sn.length);
            return out;
        }
        if (body[0] == 8 && body[1] == 4) {
            return new byte[]{8, 4, 0, 0, 1};
        }
        if (body[0] == 4 && body[1] == 25 && body.length == 9 && body[4] == 3) {
            // fly-mode flag (sub-id 3, bit number, on or off); the modes exclude each other. The
            // 13-byte stick frames under the same id leave it alone.
            sportMode = body[6] != 0 ? 1 << body[5] : sportMode & ~(1 << body[5]);
        }
        if (body[0] == 2 && body[1] == 2) {
            sdState = 0;
        }
        // the return home and the exits have no payload (a longer 0x44 frame is the orbit's points)
        if (body[0] == 3 && (body[1] == 0x10 || body[1] == 0x15 || body.length == 4 && (body[1] == 0x44 || body[1] == 0x45 || body[1] == 0x47))) {
            flying = flying || body[1] == 0x10;
            flightMode = body[1] == 0x44 && flying ? 7 : body[1] == 0x15 && flying ? 3 : 0;
            landingBeats = 0;
            DatagramSocket s = socket;
            if (s != null) {
                sendHeartbeat(s);
            }
        }
        if (body[0] == 3 && body[1] == 103) {
            screwParameters = java.util.Arrays.copyOfRange(body, 4, body.length);
        }
        if (body[0] == 3 && body[1] == 104) {
            byte[] out = new byte[4 + screwParameters.length];
            out[0] = 3;
            out[1] = 104;
            System.arraycopy(screwParameters, 0, out, 4, screwParameters.length);
            return out;
        }
        // the spiral's exit (group 4, id 45) and the follow's (4, 46) end a running task too
        boolean exit = body[0] == 4 && (body[1] == 45 || body[1] == 46) && task != 1;
        if (body[0] == 3 && (taskOf(body) > 0 || body[1] == 115 && body.length > 4) || exit) {
            task = exit ? 1 : body[1] == 115 ? task : taskOf(body);
            paused = body[1] == 115 && body[4] == 1;
            DatagramSocket s = socket;
            if (s != null) {
                sendNavigation(s);
            }
        }
        if (body[0] == 2 && body.length >= 5 && paramAt(body[1]) >= 0) {
            cameraParams[paramAt(body[1])] = body[4];
        }
        if (body[0] == 2 && body[1] == 77) {
            cameraParams[1] = 22;   // the mode picker's panorama (its type kept at 36)
            cameraParams[40] = 0;
        }
        if (body[0] == 2 && (body[1] == 101 || body[1] == 105) && body.length >= 5 && body[4] >= 0 && body[4] <= 2) {
            // record mode 0 normal, 1 HDR, 2 night; photo mode 0 single, 1 HDR, 2 night
            cameraParams[1] = (body[1] == 101 ? new byte[]{32, 38, 39} : new byte[]{16, 21, 20})[body[4]];
            cameraParams[40] = 0;
        }
        if (body[0] == 2 && body[1] == 91 && body.length >= 5 && body[4] >= 0 && body[4] <= 5) {
            cameraParams[40] = body[4];   // a one-key (smart) video 1-5, filmed in video mode
            cameraParams[1] = body[4] > 0 ? 32 : cameraParams[1];
        }
        if (body[0] == 2 && body[1] == 11 && body.length >= 5 && body[4] >= 1 && body[4] <= 3) {
            // camera action 1 takes a photo (state 5 in the next push), 2 starts recording (state 2), 3 stops it
            cameraParams[0] = (byte) (body[4] == 1 ? 5 : body[4] == 2 ? 2 : 0);
            recordStart = System.currentTimeMillis();
        }
        if (body[0] == 3 && body[1] == 118 && body.length >= 5) {
            panoramaShot = 0;
            return new byte[]{3, 118, 0, 0, body[4], 0, PANORAMA_SHOTS};
        }
        if (body[0] == 3 && body[1] == 111 && body.length == 4 && panoramaShot >= 0) {
            // the panorama's exit: the capture ends, reported as shot 0
            panoramaShot = -1;
            sendTelemetry((byte) 3, (byte) 118, new byte[]{cameraParams[36], 0, PANORAMA_SHOTS});
        }
        if (body[0] == 2 && body[1] == 0x40) {
            byte[] out = new byte[4 + cameraParams.length];
            out[0] = 2;
            out[1] = 0x40;
            System.arraycopy(cameraParams, 0, out, 4, cameraParams.length);
            return out;
        }
        if (body[0] == 4 && body[1] == 8 && body.length >= 8) {
            returnHeightBits = readInt(body, 4);
        }
        if (body[0] == 4 && body[1] == 60) {
            int h = returnHeightBits;
            return new byte[]{4, 60, 0, 0, (byte) h, (byte) (h >> 8), (byte) (h >> 16), (byte) (h >> 24)};
        }
        if (body[0] == 4 && body[1] == 4) {
            return new byte[]{4, 4, 0, 0, (byte) sportMode, (byte) (sportMode >> 8), (byte) (sportMode >> 16), (byte) (sportMode >> 24)};
        }
        if (body[0] == 0x11 && body[1] == (byte) 0x80) {
            // zone data version 0, GPS valid, ready to receive the zones
            return new byte[]{0x11, (byte) 0x80, 0, 0, 0, 0, 1, 1};
        }
        if (body[0] == 4 && body[1] == 22 && body.length >= 5) {
            rcMode = body[4];
        }
        if (body[0] == 2 && body[1] == 112 && body.length >= 15) {
            clock = java.time.OffsetDateTime.of((body[4] & 0xFF) | (body[5] & 0xFF) << 8, body[6], body[7], body[8], body[9], body[10], 0,
                    java.time.ZoneOffset.ofTotalSeconds(readInt(body, 11)));
            askTime = false;
        }
        if (body[0] == 2 && body[1] == (byte) 0x84 && body.length >= 5) {
            autoSwitch = body[4] == 1;
        }
        if (body[0] == 3 && body[1] == 39 && body.length >= 5) {
            followMode = body[4];
        }
        if (body[0] == 3 && body[1] == 71) {
            return new byte[]{3, 71, 0, 0, followMode};
        }
        if (body[0] == 3 && body[1] == 40) {
            // the follow speed: set with a short, read without one
            followSpeed = body.length >= 6 ? new byte[]{body[4], body[5]} : followSpeed;
            return new byte[]{3, 40, 0, 0, followSpeed[0], followSpeed[1]};
        }
        if (body[0] == 4 && body[1] == 24 && body.length >= 8) {
            lowPower = java.util.Arrays.copyOfRange(body, 4, 8);
        }
        if (body[0] == 4 && body[1] == 23 && body.length >= 5 && body[4] == 1) {
            return new byte[]{4, 23, 0, 0, lowPower[0], lowPower[1], lowPower[2], lowPower[3]};
        }
        if (body[0] == 4 && body[1] == 23) {
            return new byte[]{4, 23, 0, 0, rcMode};
        }
        if (body[0] == 3 && body[1] == 88 && body.length >= 5) {
            chirp = body[4];
        }
        if (body[0] == 3 && body[1] == 89) {
            return new byte[]{3, 89, 0, 0, chirp};
        }
        if (body[0] == 4 && body[1] == 5 && body.length >= 9) {
            fcParams.put(body[4], readInt(body, 5));
            return new byte[]{4, 5, 0, 0, body[4], body[5], body[6], body[7], body[8]};
        }
        if (body[0] == 4 && body[1] == 14 && body.length >= 5) {
            lostAction = body[4];
        }
        if (body[0] == 4 && body[1] == 13) {
            return new byte[]{4, 13, 0, 0, lostAction};
        }
        if (body[0] == 4 && body[1] == 47 && body.length >= 5) {
            pilotMode = body[4];
        }
        if (body[0] == 4 && body[1] == 5) {
            return new byte[]{4, 5, 0, 0, pilotMode};
        }
        if (body[0] == 4 && body[1] == 39 && body.length >= 5) {
            followRp = body[4];
        }
        if (body[0] == 4 && body[1] == 40) {
            return new byte[]{4, 40, 0, 0, followRp};
        }
        if (body[0] == 4 && body[1] == 113 && body.length >= 5) {
            int bits = fcParams.getOrDefault(body[4], 0);
            return new byte[]{4, 113, 0, 0, body[4], (byte) bits, (byte) (bits >> 8), (byte) (bits >> 16), (byte) (bits >> 24)};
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
        if (body[0] == 3 && body[1] >= 119 && body[1] <= 123 && body.length >= 10) {
            return oneKey(body);
        }
        if (body[0] == 3 && body[1] == 116 && body.length >= 5) {
            oneKeyMode = body[4];
        }
        if (body[0] == 3 && body[1] == 117) {
            return new byte[]{3, 117, 0, 0, (byte) oneKeyStatus()};
        }
        if (body[0] == 3 && body[1] == 73) {
            return new byte[]{3, 73, 0, 0, oneKeyMode};
        }
        if (body[0] == 3 && body[1] == 87) {
            return new byte[]{3, 87, 0, 0, (byte) (oneKeyStatus() == 5 ? 1 : 0)};
        }
        if (body[0] == 2 && (body[1] & 0xFF) == 109) {
            byte state = cameraParams[0];   // the camera settings' reset: back to the defaults
            java.util.Arrays.fill(cameraParams, (byte) 0);
            cameraParams[0] = state;
            cameraParams[1] = 16;
        }
        if (body[0] == 2 && body[1] == 24) {
            return new byte[]{2, 24, 0, 0, cameraParams[26]};
        }
        if (body[0] == 2 && (body[1] == 107 && body.length >= 5 || body[1] == 71 && body.length >= 7)) {
            System.arraycopy(body, 4, metering, body[1] == 107 ? 0 : 1, body[1] == 107 ? 1 : 3);
            cameraParams[23] = body[1] == 71 ? body[4] : cameraParams[23];   // the metering mode, reported
        }
        if (body[0] == 2 && (body[1] == 106 || body[1] == 72)) {
            return body[1] == 106 ? new byte[]{2, 106, 0, 0, metering[0]} : new byte[]{2, 72, 0, 0, metering[1], metering[2], metering[3]};
        }
        if (body[0] == 4 && body[1] == 18 && body.length >= 6) {
            switchFlags = (body[4] & 0xFF) | (body[5] & 0xFF) << 8;
        }
        if (body[0] == 4 && body[1] == 19) {
            return new byte[]{4, 19, 0, 0, (byte) switchFlags, (byte) (switchFlags >> 8)};
        }
        if (body[0] == 4 && body[1] == 48 && body.length >= 5) {
            yawSensitivity = body[4];
        }
        if (body[0] == 4 && body[1] == 38) {
            return new byte[]{4, 38, 0, 0, 0, 0, yawSensitivity, 0};
        }
        if (body[0] == 4 && body[1] == 10) {
            resetFlightSettings();
        }
        if (body[0] == 14 && body[1] == 4 && body.length >= 65) {
            if (body[4] == 0) {
                wifi = java.util.Arrays.copyOfRange(body, 5, 65);
            }
            byte[] out = new byte[65];
            out[0] = 14;
            out[1] = 4;
            out[4] = body[4];
            System.arraycopy(wifi, 0, out, 5, 60);
            return out;
        }
        return new byte[]{body[0], body[1], 0, 0};
    }

    // Camera: spot metering on or off (2, 107) read by 106, its point (71: mode, x, y) read by 72;
    // the video resolution (23) read by 24; a reset (109) puts the settings back to the defaults.
    // Flight controller: the switch flags (4, 18) read by 19, the yaw sensitivity (48) reported in
    // the sensitivity read (38); a flight-settings reset (10) puts these, the float parameters, the
    // return height, pilot mode, fly-mode flags and lost-link action back to the defaults. Drone Wi-Fi (14, 4): state
    // 0 sets the name (40 bytes) and password (20), which every reply reports.
    private static volatile byte[] metering = new byte[4];
    private static volatile int switchFlags;
    private static volatile byte yawSensitivity = 50;
    private static final byte[] WIFI = new byte[60];
    private static volatile byte[] wifi;

    static {
        System.arraycopy("X8Min_STANDIN".getBytes(StandardCharsets.US_ASCII), 0, WIFI, 0, 13);
        System.arraycopy("12345678".getBytes(StandardCharsets.US_ASCII), 0, WIFI, 40, 8);
        wifi = WIFI.clone();
    }

    /** The drone's Wi-Fi name and password as it keeps them, a space between. */
    public static String wifi() {
        byte[] w = wifi;
        return new String(w, 0, 40, StandardCharsets.US_ASCII).trim() + " " + new String(w, 40, 20, StandardCharsets.US_ASCII).trim();
    }

    /** The spot-metering point as the drone keeps it: its mode (2 the point), x and y (0-255 across the view). */
    public static byte[] meteringPoint() {
        return java.util.Arrays.copyOfRange(metering, 1, 4);
    }

    private static void resetFlightSettings() {
        resetFcParams();
        returnHeightBits = Float.floatToIntBits(30f);
        pilotMode = 1;
        sportMode = 0;
        switchFlags = 0;
        yawSensitivity = 50;
        lostAction = 0;
    }

    /**
     * The camera's settings as the app sets them (group 2, id = setting, value in byte 4) and the
     * current-parameters reply (group 2, id 0x40) reports them, 43 bytes: EV (25) at 13, shutter (27)
     * at 14, ISO (29) at 15, exposure mode (99: 0 auto, 1 manual) at 25, video resolution (23) at 26, metering mode (71: 2 the point) at 23, panorama type (77) at 36, one-key
     * video (91) at 40; the state (2 recording, 5 photo taken) at 0 and the mode (105 photo: 16, 21, 20; 77 panorama: 22;
     * 101 video: 32, 38, 39) at 1. The rest stays 0.
     */
    private static final byte[] cameraParams = new byte[43];

    static {
        cameraParams[1] = 16;
    }

    /** Recording since (camera action 2); a panorama's shots (-1: none running) and how many it takes. */
    private static volatile long recordStart;
    private static volatile int panoramaShot = -1;
    private static final byte PANORAMA_SHOTS = 9;

    /** A running panorama takes one shot a second and reports it (group 3, id 118: type, shot, total). */
    private static void sendPanoramaShot() {
        if (panoramaShot >= 0) {
            int shot = ++panoramaShot;
            panoramaShot = shot >= PANORAMA_SHOTS ? -1 : shot;
            sendTelemetry((byte) 3, (byte) 118, new byte[]{cameraParams[36], (byte) shot, PANORAMA_SHOTS});
        }
    }

    private static int paramAt(int setting) {
        switch (setting) {
            case 23: return 26;
            case 25: return 13;
            case 27: return 14;
            case 29: return 15;
            case 99: return 25;
            case 77: return 36;
            default: return -1;
        }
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
    /** The camera's clock as the app's time sync set it (group 2, id 112, 11 bytes), and its auto switch (id 0x84). */
    private static volatile java.time.OffsetDateTime clock;
    /** Whether the camera waits for the time from the app on the link (from its greeting to the sync). */
    private static volatile boolean askTime;
    private static volatile boolean autoSwitch;
    /** The follow speed (group 3, id 40), a little-endian short. */
    private static volatile byte[] followSpeed = {0, 0};
    /** The follow mode (group 3, id 39: 0 behind, 1 alongside, 2 lock or orbit), reported to its read (id 71). */
    private static volatile byte followMode;

    public static java.time.OffsetDateTime clock() {
        return clock;
    }

    public static boolean autoSwitch() {
        return autoSwitch;
    }

    /** Low-power options as set (group 4, id 24) and read (id 23 with 1): warning %, critical %, two actions. */
    private static volatile byte[] lowPower = {25, 10, 1, 1};
    /** The beeper (find my drone): 1 beeping, 0 quiet, as set (group 3, id 88) and read (id 89). */
    private static volatile byte chirp;
    /** The action on a lost link as set (group 4, id 14) and read (id 13): 0 return (until set), 1 hover, 2 land. */
    private static volatile byte lostAction;
    /** The flight controller's pilot mode (group 4, id 47 sets it, id 5 reads it): 0 novice; 1 (normal) until set. */
    private static volatile byte pilotMode = 1;
    /** The follow-return-point flag (the home point follows the pilot): 1 on, as set (group 4, id 39) and read (id 40). */
    private static volatile byte followRp;
    /**
     * The flight controller's float parameters by index (float bits), as written (group 4, id 5:
     * index, float) and read back (group 4, id 113: index). Until written: speed limit (3) 10 m/s,
     * height limit (5) 120 m, distance limit (7) 1000 m.
     */
    private static final java.util.Map<Byte, Integer> fcParams = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        resetFcParams();
    }

    private static void resetFcParams() {
        fcParams.clear();
        fcParams.put((byte) 3, Float.floatToIntBits(10f));
        fcParams.put((byte) 5, Float.floatToIntBits(120f));
        fcParams.put((byte) 7, Float.floatToIntBits(1000f));
    }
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

    // One-key short videos (group 3, ids 119-123, one per kind): command 1 (byte 4) starts one in
    // the air with its end flags (byte 5, bit 0 return), distance (bytes 6-7) and speed (byte 8); 0
    // stops it; each reply carries its status: 0 none, 1 flying out (distance / speed seconds), 4
    // done and flying back (as long again, when the return flag is set), 5 done. Id 116 sets the
    // one-key mode, 73 reads it, 117 reads the status, 87 whether it is done (1) or not (0);
    // while one flies out the heartbeat's flight mode is that mode.
    private static volatile byte oneKeyMode;
    private static volatile long oneKeyStart;
    private static volatile long oneKeyLeg;
    private static volatile boolean oneKeyReturn;

    private static synchronized byte[] oneKey(byte[] body) {
        if (body[4] == 1 && flying) {
            oneKeyLeg = ((body[6] & 0xFF) | (body[7] & 0xFF) << 8) * 1000L / Math.max(1, body[8] & 0xFF);
            oneKeyReturn = (body[5] & 1) != 0;
            oneKeyStart = System.currentTimeMillis();
        } else if (body[4] == 0) {
            oneKeyStart = 0;
        }
        return new byte[]{3, body[1], 0, 0, (byte) oneKeyStatus()};
    }

    private static int oneKeyStatus() {
        long t = System.currentTimeMillis() - oneKeyStart;
        return oneKeyStart == 0 ? 0 : t < oneKeyLeg ? 1 : oneKeyReturn && t < 2 * oneKeyLeg ? 4 : 5;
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

    /**
     * Sends the app one flight-controller report (group msgType, id msgId) with the payload given,
     * as the drone reports its state in flight; nothing if no app has spoken to the stand-in yet.
     */
    public static synchronized void sendTelemetry(byte msgType, byte msgId, byte[] payload) {
        sendTelemetry(BaseCommand.ModuleType.MODULE_FC, msgType, msgId, payload);
    }

    /** The same from another module of the aircraft (such as the vision module's tracking report). */
    public static synchronized void sendTelemetry(BaseCommand.ModuleType module, byte msgType, byte msgId, byte[] payload) {
        if (socket == null) {
            return;
        }
        byte[] body = new byte[4 + payload.length];
        body[0] = msgType;
        body[1] = msgId;
        System.arraycopy(payload, 0, body, 4, payload.length);
        send(socket, (byte) module.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(), body);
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

    /**
     * Puts the stand-in's SD card in a state as the camera reports it (0 normal, 2 needs formatting,
     * 3 no card, ...); a format request (group 2, id 2) makes it normal again.
     */
    public static void setSdCardState(int state) {
        sdState = state;
    }

    /**
     * The camera's state push (group 2, id 21) as the flight screen reads it for its models other
     * than 1: its state and mode, the SD card state, the recording time, the card's free
     * and total space in KB, 30 fps, gain 1, ISO 100.
     */
    private static void sendCameraState(DatagramSocket s) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4 + 3 + 2 + 8 + 10).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 2).put((byte) 21).put((byte) 0).put((byte) 0);
        int t = cameraParams[0] == 2 ? (int) ((System.currentTimeMillis() - recordStart) / 1000) : 0;
        b.put(cameraParams[0]).put(cameraParams[1]).put((byte) sdState).putShort((short) (t % 60 | t / 60 % 60 << 6 | t / 3600 << 12));
        b.putInt(sdState == 3 ? 0 : CARD_FREE_KB).putInt(sdState == 3 ? 0 : CARD_TOTAL_KB);
        b.putShort((short) 30).putFloat(1f).putInt(100);
        send(s, (byte) BaseCommand.ModuleType.MODULE_CAMERA.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(), b.array());
        cameraParams[0] = cameraParams[0] == 5 ? 0 : cameraParams[0];   // the photo taken is reported once
    }

    /**
     * The heartbeat: flight time and power-on time (0), the positioning mode (2, GPS, once it has a
     * position; else 0), the candidate mode, the flight phase (3 in the air, 1 on the ground), the
     * flight mode (the one-key mode while a one-key video flies out, else see flightMode), then
     * system phase, disarm count, power rate and the two takeoff capabilities, all 0. While it
     * positions by GPS, the GPS report follows (group 0x0C, id 4): 12 satellites, signal 90.
     */
    private static void sendHeartbeat(DatagramSocket s) {
        send(s, (byte) BaseCommand.ModuleType.MODULE_FC.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(),
                new byte[]{0x0C, 0x01, 0, 0, 0, 0, 0, 0, (byte) (position != null ? 2 : 0), 0, (byte) (flying ? 3 : 1), oneKeyStatus() == 1 ? oneKeyMode : (byte) flightMode, 0, 0, 0, 0, 0});
        if (position != null) {
            send(s, (byte) BaseCommand.ModuleType.MODULE_FC.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(),
                    new byte[]{0x0C, 4, 0, 0, 12, 0, 0, 0, 0, 0, 90, 10});
        }
        sendNavigation(s);
        sendHome(s);
        if (askTime) {
            // the camera asks the app on a new link for the time until it has it (group 2, id 135)
            send(s, (byte) BaseCommand.ModuleType.MODULE_CAMERA.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(), new byte[]{2, (byte) 135, 0, 0});
        }
    }

    /** The spiral's parameters as the app last set them (group 3, 103), reported to 104. */
    private static volatile byte[] screwParameters = new byte[8];

    /** The AI task running, as the navigation report gives it (1: none). */
    private static volatile int task = 1;
    /** The running task is paused (group 3, id 115 with 1; 0 resumes it). */
    private static volatile boolean paused;

    /**
     * The task a mission frame (group 3) starts, 1 for one that ends its task, 0 for any other:
     * point to point 0x34 (4; 85 ends it), route 35 (6; 19), orbit 70 (5; 72, 99), spiral 102 or 100
     * (14; 101), follow 80 (11), and with 1 or 0 in its first byte aerial photography 111 (16), tripod
     * 112 (15), fixed wing 113 (13), heading lock 114 (12). The spiral's and the follow's exits are
     * group 4, ids 45 and 46.
     */
    private static int taskOf(byte[] body) {
        boolean on = body.length > 4 && body[4] != 0;
        switch (body[1] & 0xFF) {
            case 0x34: return 4;
            case 35: return 6;
            case 70: return 5;
            case 100: case 102: return 14;
            case 80: return 11;
            case 111: return on ? 16 : 1;
            case 112: return on ? 15 : 1;
            case 113: return on ? 13 : 1;
            case 114: return on ? 12 : 1;
            case 19: case 85: case 72: case 99: case 101: return 1;
            default: return 0;
        }
    }

    /** The navigation report (group 3, id 1): task mode, task status, autopilot status, waypoint. */
    private static void sendNavigation(DatagramSocket s) {
        send(s, (byte) BaseCommand.ModuleType.MODULE_FC.ordinal(), (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal(),
                new byte[]{3, 1, 0, 0, (byte) task, (byte) (task == 1 ? 0 : paused ? 4 : 2), 0, 0, 0});
    }

    /**
     * In the air: set by the takeoff command (group 3, id 0x10); a landing command (0x15) brings it
     * down two heartbeats later.
     */
    private static volatile boolean flying;
    /**
     * The heartbeat's flight mode: 7 (returning) after a return-home command (3, 0x44) in the air, 3
     * (landing) after a landing command until it is down; 0 after a takeoff, once down, or when the
     * return or landing is exited (0x45, 0x47).
     */
    private static volatile int flightMode;
    private static int landingBeats;
    /** The return height as the app sets it (group 4, id 8, a float), reported to its query (id 60). */
    private static volatile int returnHeightBits = Float.floatToIntBits(30f);
    /** Where the stand-in stands when it is switched on (a GPS position, as a drone in the field has). */
    private static final double[] DEFAULT_HOME = {22.54, 113.95};

    private static volatile double[] home;
    private static volatile double[] position;

    /**
     * The aircraft's home (take-off) point, where it stands on the ground: from now on both are
     * reported, as a device does, at once and with each heartbeat (group 0x0C, id 6 the home:
     * longitude, latitude, height, accuracy, type, status; id 2 the flight state: longitude,
     * latitude, height, speeds and angles 0).
     */
    public static void setHome(double latitude, double longitude) {
        home = new double[]{latitude, longitude};
        moveTo(latitude, longitude, 0);
    }

    /** The aircraft is now at this point and height (metres), reported as above. */
    public static void moveTo(double latitude, double longitude, float height) {
        position = new double[]{latitude, longitude, height};
        DatagramSocket s = socket;
        if (s != null) {
            sendHome(s);
        }
    }

    private static void sendHome(DatagramSocket s) {
        double[] h = home;
        double[] p = position;
        byte fc = (byte) BaseCommand.ModuleType.MODULE_FC.ordinal();
        byte app = (byte) BaseCommand.ModuleType.MODULE_GCS.ordinal();
        if (h != null) {
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(27).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put((byte) 0x0C).put((byte) 0x06).put((byte) 0).put((byte) 0).putDouble(h[1]).putDouble(h[0]).putFloat(0f)
                    .put((byte) 1).put((byte) 0).put((byte) 1);
            send(s, fc, app, b.array());
        }
        if (p != null) {
            java.nio.ByteBuffer state = java.nio.ByteBuffer.allocate(42).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            state.put((byte) 0x0C).put((byte) 0x02).put((byte) 0).put((byte) 0).putDouble(p[1]).putDouble(p[0]).putFloat((float) p[2]);
            send(s, fc, app, state.array());
        }
    }

    /** File data on the file channel (outer frame type 6). */
    private static void sendData(DatagramSocket s, byte[] content) {
        deliver(s, new CommandPacket(new Packet()).buildFrame(content, 0x06));
    }

    private static void send(DatagramSocket s, byte source, byte target, byte[] body) {
        if (client == null && usbLink == null) {
            return;
        }
        Packet reply = new Packet();
        reply.getHeader().setType((byte) 1);
        reply.getHeader().setSourceId(source);
        reply.getHeader().setTargetId(target);
        reply.getBody().writeBytes(body);
        CommandPacket frame = new CommandPacket(reply);
        frame.pack();
        deliver(s, frame.getPayload());
    }

    /** Bytes to the app on the link it holds: the USB link's stream, and the Wi-Fi link's last sender. */
    private static void deliver(DatagramSocket s, byte[] bytes) {
        java.net.Socket usb = usbLink;
        if (usb != null) {
            try {
                synchronized (usb) {
                    usb.getOutputStream().write(bytes);
                }
            } catch (IOException e) {
                // the app closed the accessory
            }
        }
        SocketAddress to = client;
        if (to != null && !s.isClosed()) {
            try {
                s.send(new DatagramPacket(bytes, bytes.length, to));
            } catch (IOException e) {
                // the app went away; the next datagram from it sets a new client
            }
        }
    }
}
