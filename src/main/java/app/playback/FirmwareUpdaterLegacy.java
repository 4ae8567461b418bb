package app.playback;

import android.content.Context;

/**
 * The updater ConnectionFacade picks for the older models (modelIndex 1 and 2). They take the
 * same size header, key pair and chunk upload as FirmwareUpdater, so it adds nothing of its own.
 */
public class FirmwareUpdaterLegacy extends FirmwareUpdater {

    public FirmwareUpdaterLegacy(Context context) {
        super(context);
    }
}
