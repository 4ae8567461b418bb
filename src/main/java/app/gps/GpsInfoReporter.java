/*
 * Pushes the phone's position to the aircraft every 50 ms through the sender given to setSender. A
 * Timer runs ReportTask, which sends the altitude and height pair and then the full fix, each only
 * when GpsStore has that data. start and stop create and tear down the timer.
 */
package app.gps;

import com.briritor.x8sdk.entity.GpsInfoCmd;

import java.util.Timer;
import java.util.TimerTask;

import garrolix.FlightCommandFacade;
import gps.GpsStore;

public class GpsInfoReporter {
    public class ReportTask extends TimerTask {

        public ReportTask() {
        }

        @Override
        public void run() {
            // Ticks before setSender has been called send nothing.
            if (gpsSender != null) {
                sendGpsStatus();
                reportGpsInfo();
            }
        }
    }

    private Timer timer;
    private ReportTask task;
    private FlightCommandFacade gpsSender;

    private void reportGpsInfo() {
        if (GpsStore.getInstance().isValid()) {
            GpsInfoCmd cmd = new GpsInfoCmd();
            cmd.mLongitude = GpsStore.getInstance().getLongitude();

            cmd.mLatitude = GpsStore.getInstance().getLatitude();

            cmd.mAltitude = (float) GpsStore.getInstance().getAltitude();

            // Accuracies and bearing are truncated to whole numbers, so 12.9 m becomes 12.
            cmd.mHorizontalAccuracyMeters = (int) GpsStore.getInstance().getHorizontalAccuracy();

            cmd.mVerticalAccuracyMeters = (int) GpsStore.getInstance().getVerticalAccuracy();

            cmd.mSpeed = GpsStore.getInstance().getSpeed();

            cmd.mBearing = (int) GpsStore.getInstance().getBearing();
            gpsSender.sendGps(cmd);
        }
    }

    private void sendGpsStatus() {
        if (GpsStore.getInstance().hasStatus()) {
            gpsSender.sendFloatPair((float) GpsStore.getInstance().getAltitude(), GpsStore.getInstance().getHeight());
        }
    }

    public void setSender(FlightCommandFacade value) {
        gpsSender = value;
    }

    /**
     * Does nothing while a timer exists; stop nulls it so start can build a new one, since a
     * cancelled Timer cannot be rescheduled.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            task = new ReportTask();
            timer.schedule(task, 50, 50);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }

        task = null;
        timer = null;
    }
}
