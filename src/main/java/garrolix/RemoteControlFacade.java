/*
 * Gives every caller the same RemoteControlSender, created eagerly when the class loads, and
 * forwards start, listener, callback and mode calls to it.
 */
package garrolix;

import android.annotation.SuppressLint;
import command.ResultCallback;
import app.listener.UpdateCallback;
import app.playback.RemoteControlSender;

public class RemoteControlFacade {
    // Set by the constructor when the singleton below is created.
    @SuppressLint("StaticFieldLeak")
    private static RemoteControlSender controller;

    private static RemoteControlFacade instance = new RemoteControlFacade();

    /**
     * The constructor is private and is called only for the static instance, so controller is
     * assigned exactly once.
     */
    private RemoteControlFacade() {
        controller = new RemoteControlSender();
    }

    public static RemoteControlFacade getInstance() {
        return instance;
    }

    public void startController() {
        controller.startController();
    }

    public void setStateListener(ResultCallback resultCallback) {
        controller.setStateListener(resultCallback);
    }

    public void setCallback(UpdateCallback updateCallback) {
        controller.setCallback(updateCallback);
    }
    public void setMode(int i) {
        controller.setMode(i);
    }
}
