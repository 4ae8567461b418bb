package ai.flight.ui;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the phone's orientation while the drone is connected: start() on connect, resume() in
 * the activity's onResume (only once started).
 */
public class OrientationHelper extends OrientationEventListener {
    private boolean started;
    private int orientation = ORIENTATION_UNKNOWN;

    public OrientationHelper(Context context) {
        super(context);
    }

    public void start() {
        started = true;
        if (canDetectOrientation()) enable();
    }

    public void resume() {
        if (started && canDetectOrientation()) enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
    }
}
