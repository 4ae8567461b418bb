package transport;

import app.command.CommandPacket;

/**
 * A channel's command side: queue a request, write one now, report one that ran out of retries, close.
 */
public interface Transport {

    void enqueue(CommandPacket packet);

    void send(CommandPacket packet);

    void onCommand(int groupId, int msgId, CommandPacket packet);

    void close();
}
