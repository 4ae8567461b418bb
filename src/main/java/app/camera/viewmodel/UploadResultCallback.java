/*
 * Handles the reply to the upload request. It sends the zone header through uploadItem only for a
 * successful AckFc0x80 reply whose requestSendState is 1, passing the runnable's index. Any other
 * reply sends nothing further.
 */
package app.camera.viewmodel;

import app.message.AckFc0x80;

import command.CommandResult;
import command.ResultCallback;

class UploadResultCallback implements ResultCallback {

    final NfzQueryRunnable runnable;

    UploadResultCallback(NfzQueryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(CommandResult result, Object data) {
        if (result.isSuccess() && data != null) {
            AckFc0x80 ack = (AckFc0x80) data;
            if (ack.getRequestSendState() == 1) {
                this.runnable.owner.uploadItem((short) this.runnable.index);
            }
        }
    }
}
