package command;

import app.command.CommandPacket;
import app.message3.BaseModel;

/**
 * Gets every reply that carries no handler of its own, and every failed request without one.
 */
public interface CommandListener {

    void onResponse(int groupId, int msgId, BaseModel model);

    void onProgress(int groupId, int msgId, CommandPacket packet);
}
