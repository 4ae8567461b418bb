package garrolix;

import command.ResultCallback;
import app.listener.ParamListener;
import app.playback.RemoteCommandSenderB;

/**
 * There is no singleton and the implicit constructor is public. Every new ParamCommandFacade
 * creates its own RemoteCommandSenderB, and facades never share a sender.
 */
public class ParamCommandFacade implements ParamListener {
    private ParamListener delegate = new RemoteCommandSenderB();

    @Override
    public void sendR0(short s, int i, ResultCallback resultCallback) {
        delegate.sendR0(s, i, resultCallback);
    }

    @Override
    public void sendU(String str, ResultCallback resultCallback) {
        delegate.sendU(str, resultCallback);
    }

    @Override
    public void sendA0(short s, ResultCallback resultCallback) {
        delegate.sendA0(s, resultCallback);
    }

    @Override
    public void sendA1(ResultCallback resultCallback) {
        delegate.sendA1(resultCallback);
    }

    @Override
    public void sendQ0(short s, int i, int i2, ResultCallback resultCallback) {
        delegate.sendQ0(s, i, i2, resultCallback);
    }

    @Override
    public void sendR1(String str, ResultCallback resultCallback) {
        delegate.sendR1(str, resultCallback);
    }

    @Override
    public void sendT1(ResultCallback resultCallback) {
        delegate.sendT1(resultCallback);
    }
}
