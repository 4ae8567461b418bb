package connection;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import accessory.Stoppable;
import app.command.CommandPacket;
import app.playback.frame.Packet;
import app.retry.RetrySender;
import app.usb.MessageType;
import app.usb.PacketDecoder;
import app.util.EventHub;
import app.util.Logger;
import base.KeyValue;
import selmevex.Channel;
import selmevex.ConnectionListener;
import selmevex.NetConfig;
import session.CommandDispatcher;
import session.SessionManager;
import transport.SessionEvent;
import transport.SessionHandle;

/**
 * Channel over UDP: each packet's bytes (the same outer frames as over USB) go in one datagram to
 * the NetConfig address and port; datagrams that come back are decoded and routed to the listener
 * as the USB channel routes them.
 */
public class UdpConnection extends Channel implements SessionHandle, SessionEvent, Stoppable {
    private final NetConfig config;
    private final ConnectionListener listener;
    private final PacketDecoder decoder = new PacketDecoder("DecoderUdp");
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final byte[] readBuffer = new byte[16384];
    private DatagramSocket socket;
    private InetSocketAddress address;
    private RetrySender sender;
    private volatile boolean connected;

    public UdpConnection(NetConfig config, ConnectionListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public boolean startSession() {
        try {
            socket = new DatagramSocket();
            address = new InetSocketAddress(config.getAddress(), config.getPort());
        } catch (IOException e) {
            Logger.warn("udp", "open exception=>" + e.getMessage());
            return false;
        }
        connected = true;
        new Thread(this::readLoop, "udp_read").start();
        sender = new RetrySender(this);
        listener.attach(this);
        listener.onEvent(this);
        sender.start();
        return true;
    }

    private void readLoop() {
        DatagramPacket datagram = new DatagramPacket(readBuffer, readBuffer.length);
        boolean announced = false;
        try {
            while (connected) {
                socket.receive(datagram);
                if (!announced) {
                    // The drone answers over Wi-Fi: the flight screen's Wi-Fi connect type (the USB
                    // link posts false).
                    announced = true;
                    EventHub.getInstance().post(new KeyValue<>("x8m_connect_type_wifi_event_key", Boolean.TRUE));
                }
                for (PacketDecoder.Packet m : decoder.decode(datagram.getData(), datagram.getLength())) {
                    int type = m.getType();
                    if (type == 0x00 || type == 0x05) {
                        listener.onData(m.getPayload(), 0);
                    } else if (type == 0x02 || type == 0x06 || type == 0x07) {
                        listener.onData(m.getPayload(), type);
                    }
                }
            }
        } catch (IOException e) {
            if (connected) {
                Logger.warn("udp", "read exception=>" + e.getMessage());
            }
        }
    }

    @Override
    public void enqueue(CommandPacket packet) {
        writer.execute(() -> {
            packet.setTimestamp(SystemClock.uptimeMillis());
            RetrySender retry = sender;
            if (retry != null && packet.getType() == MessageType.JaldeNo4 && packet.needsResponse()) {
                retry.enqueue(packet);
            }
            send(packet);
        });
    }

    @Override
    public void send(CommandPacket packet) {
        sendBytes(packet.getPayload());
    }

    @Override
    public void sendBytes(byte[] bytes) {
        if (!connected || bytes == null || bytes.length == 0) {
            return;
        }
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, address));
        } catch (IOException e) {
            Logger.warn("udp", "send exception=>" + e.getMessage());
        }
    }

    @Override
    public void onCommand(int groupId, int msgId, CommandPacket packet) {
        if (packet.getTransport() == null) {
            CommandDispatcher.getInstance().onProgress(groupId, msgId, packet);
        } else {
            CommandDispatcher.getInstance().postCommand(groupId, msgId, packet, packet.getTransport());
        }
    }

    @Override
    public boolean fetchResult(int desId, int groupId, int msgId, Packet packet) {
        return sender != null && sender.fetchResult(desId, groupId, msgId, packet);
    }

    @Override
    public void close() {
        connected = false;
        if (sender != null) {
            sender.shutdown();
            sender = null;
        }
        writer.shutdownNow();
        if (socket != null) {
            socket.close();
        }
        SessionManager.getInstance().detachChannel();
    }

    @Override
    public void release() {
        close();
    }
}
