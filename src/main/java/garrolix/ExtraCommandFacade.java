/*
 * Forwards the two CommandSink calls to its own UpdateBridge; there is no shared instance, so
 * every new facade creates a separate bridge.
 */
package garrolix;

import android.content.Context;

import command.ResultCallback;
import app.listener.CommandSink;
import app.playback.UpdateBridge;

public class ExtraCommandFacade implements CommandSink {
    CommandSink delegate = new UpdateBridge();

    @Override
    public void sendBasicCommand(ResultCallback resultCallback, int i) {
        delegate.sendBasicCommand(resultCallback, i);
    }

    @Override
    public void sendCommandWithParams(ResultCallback resultCallback, int i, int i2, int i3, int i4, int i5) {
        delegate.sendCommandWithParams(resultCallback, i, i2, i3, i4, i5);
    }

    /**
     * Only this method needs the concrete UpdateBridge type, and it throws ClassCastException if
     * delegate was reassigned.
     */
    public void init(Context context) {
        ((UpdateBridge) delegate).init(context);
    }
}
