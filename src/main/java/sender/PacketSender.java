package sender;

import app.command.CommandPacket;

/**
 * Where RetrySender resends a request and reports one that ran out of retries.
 */
public interface PacketSender {

    void send(CommandPacket packet);

    void onRetryExhausted(int groupId, int msgId, CommandPacket packet);
}
