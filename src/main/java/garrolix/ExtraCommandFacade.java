package garrolix;

import android.content.Context;

import command.ResultCallback;
import app.listener.CommandSink;
import app.playback.UpdateBridge;

public class ExtraCommandFacade implements CommandSink {
    /**
     * Each facade owns its own UpdateBridge. init's cast needs the field to still hold that type,
     * or it throws ClassCastException.
     */
    CommandSink delegate = new UpdateBridge();

    @Override
    public void sendC0(ResultCallback resultCallback, int i) {
        delegate.sendC0(resultCallback, i);
    }

    @Override
    public void sendZ1(ResultCallback resultCallback, int i, int i2, int i3, int i4, int i5) {
        delegate.sendZ1(resultCallback, i, i2, i3, i4, i5);
    }

    public void init(Context context) {
        ((UpdateBridge) delegate).init(context);
    }
}
