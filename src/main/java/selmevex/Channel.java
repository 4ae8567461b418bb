package selmevex;

import app.command.CommandPacket;
import sender.PacketSender;
import transport.Transport;

/**
 * Base of the link channels (USB accessory, UDP, P2P) as SessionManager uses them.
 */
public abstract class Channel implements PacketSender, Transport {

    public void sendCommand(CommandPacket packet) {
        enqueue(packet);
    }

    public void sendRaw(byte[] bytes) {
        sendBytes(bytes);
    }

    /**
     * Writes bytes as they are; channels without a raw path ignore them.
     */
    public void sendBytes(byte[] bytes) {
    }

    public boolean isReady(int v) {
        return true;
    }

    public boolean isAvailable(int reqId) {
        return true;
    }

    public void disconnect() {
        close();
    }

    @Override
    public void onRetryExhausted(int groupId, int msgId, CommandPacket packet) {
        onCommand(groupId, msgId, packet);
    }
}
