/*
 * Turns each media file request, such as listing, downloading, deleting or sending a file in
 * chunks, into one command packet and sends it through BaseCommandHandler. Replies arrive through
 * the ParamListener methods, which both pass into onCommandResult and from there into
 * handleResultWithCode.
 */
package app.playback;

import app.command.CameraCommands;
import app.command.CommandPacket;
import app.command2.BaseCommandHandler;
import app.listener.ParamListener;
import app.message3.BaseModel;
import command.ResultCallback;

/**
 * Sends the media file transfer commands (camera group 7). Each one is built by a fresh
 * CameraCommands that carries this handler and the caller's callback.
 */
public class MediaFileSender extends BaseCommandHandler implements ParamListener {

    public MediaFileSender() {
        // attach runs once, in the constructor, so it has already run before any request can be
        // sent.
        attach();
    }

    @Override
    protected void onCommandResult(boolean success, int groupId, int msgId, BaseModel model, CommandPacket packet) {
        handleResultWithCode(success, model, packet);
    }

    @Override
    public void sendFileDataSpeedControl(short fileId, int chunkSize, ResultCallback callback) {
        // A new CameraCommands for each call ties the command to its own callback, so requests
        // that overlap keep separate callbacks.
        sendCommand(new CameraCommands(this, callback).sendFileDataSpeedControl(fileId, chunkSize));
    }

    @Override
    public void requestDownloadMediaFile(String path, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).requestDownloadMediaFile(path));
    }

    @Override
    public void stopSendFileData(short fileId, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).stopSendFileData(fileId));
    }

    @Override
    public void requestCreateFileList(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).requestCreateFileList());
    }

    @Override
    public void requestSendFileData(short fileId, int offset, int length, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).requestSendFileData(fileId, offset, length));
    }

    @Override
    public void deleteMediaFile(String path, ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).deleteMediaFile(path));
    }

    @Override
    public void stopFileList(ResultCallback callback) {
        sendCommand(new CameraCommands(this, callback).stopFileList());
    }

    @Override
    public void onFailure(int groupId, int msgId, CommandPacket packet) {
        // A failure passes a null model and keeps the packet; a success (below) passes the model
        // with a null packet.
        onCommandResult(false, groupId, msgId, null, packet);
    }

    @Override
    public void onSuccess(int groupId, int msgId, BaseModel model) {
        onCommandResult(true, groupId, msgId, model, null);
    }
}
