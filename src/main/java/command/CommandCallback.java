package command;

import app.command.CommandPacket;
import app.message3.BaseModel;

/**
 * The handler a request carries (its transport): told on the main thread of the parsed reply, or of
 * the request that ran out of retries.
 */
public interface CommandCallback {

    void onSuccess(int groupId, int msgId, BaseModel model);

    void onFailure(int groupId, int msgId, CommandPacket packet);
}
