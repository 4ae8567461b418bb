package app.listener;

import command.ResultCallback;

/**
 * Radio band and 4G relay settings, by the names MiscCommandFacade's callers use.
 */
public interface MiscListener {
    void setBandFrequency(byte band, byte frequency, ResultCallback callback);

    void getBandFrequency(ResultCallback callback);

    void queryBandFrequency(ResultCallback callback);

    void send4gMode(int mode, int first, int second, ResultCallback callback);
}
