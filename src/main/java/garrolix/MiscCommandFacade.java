/*
 * Forwards band-frequency and 4G-mode commands to a RelaySettingsSender through the MiscListener
 * interface, and implements that interface itself so the facade can stand wherever a MiscListener
 * is expected.
 */
package garrolix;

import command.ResultCallback;
import app.listener.MiscListener;
import app.playback.RelaySettingsSender;

/**
 * The private constructor and the holder make getInstance the only source of instances, so every
 * caller shares one RelaySettingsSender.
 */
public class MiscCommandFacade implements MiscListener {
    private MiscCommandFacade() {
    }

    private static class InstanceHolder {
        static MiscCommandFacade INSTANCE = new MiscCommandFacade();
    }

    public static MiscCommandFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Although it is written after the constructor, this initializer runs during construction
     * before the constructor body; final keeps the sender fixed for the facade's whole life.
     */
    private final MiscListener delegate = new RelaySettingsSender();

    @Override
    public void setBandFrequency(byte b, byte b2, ResultCallback resultCallback) {
        delegate.setBandFrequency(b, b2, resultCallback);
    }

    @Override
    public void getBandFrequency(ResultCallback resultCallback) {
        delegate.getBandFrequency(resultCallback);
    }

    @Override
    public void queryBandFrequency(ResultCallback resultCallback) {
        delegate.queryBandFrequency(resultCallback);
    }

    @Override
    public void send4gMode(int i, int i2, int i3, ResultCallback resultCallback) {
        delegate.send4gMode(i, i2, i3, resultCallback);
    }
}
