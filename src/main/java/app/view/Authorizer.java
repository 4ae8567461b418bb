/*
 * Requests authorization from the connected device and mirrors the outcome into the view model's
 * flag. authorize sends a fixed 16-byte payload through the CommandApi singleton. The asynchronous
 * callback sets the flag true on success, and on failure clears it and disconnects the session
 * unless the configured model index is 1 or 2.
 */
package app.view;

import app.camera.viewmodel.DroneViewModel;


import app.config.AppConfig;

import app.util.Logger;

import app.message.AckNoPayload;

import garrolix.CommandApi;

import command.CommandResult;

import command.ResultCallback;

import session.SessionManager;

public class Authorizer {

    private DroneViewModel view;

    public Authorizer(DroneViewModel view) {
        this.view = view;
    }

    public void authorize() {

        // Debug builds mark the view authorized before the request is sent, so the flag is already
        // true even if the callback later fails for model index 1 or 2.
        if (app.startup.AppConfig.isDebugBuild) {
            view.setFlag(true);
        }

        byte[] flag = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        CommandApi.getInstance().sendBytes(flag, new ResultCallback<AckNoPayload>() {
            @Override
            public void onResult(CommandResult result, AckNoPayload ack) {
                // The ack can be null even on success, so it is logged only when present.
                if (result.success) {
                    view.setFlag(true);
                    if (ack != null) {
                        Logger.log("auth", "授权成功返回:" + ack.toString());
                    }
                } else {
                    Logger.log("auth", "请求授权失败");
                    // models 1 and 2 stay connected when authorization fails
                    if(AppConfig.modelIndex!=1&&AppConfig.modelIndex!=2) {
                        view.setFlag(false);
                        SessionManager.getInstance().disconnect();
                    }
                }
            }

        });
    }
}
