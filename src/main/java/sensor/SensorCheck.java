package sensor;

import android.content.Context;
import android.os.Handler;

import app.message.ImuInfo;
import command.CommandResult;
import garrolix.DroneCommandFacade;

/**
 * The IMU check of the body sensor page: reads the flight controller's first IMU a few times while
 * the drone stands still and reports through onError 1 (normal), 0 (no IMU reading) or 2 (the
 * gyro turns while the drone stands still, with the largest reading as detail), then onComplete.
 */
public class SensorCheck {
    public interface Callback {
        void onStart();

        void onComplete();

        void onError(int item, String errMsg);
    }

    private static final int SAMPLES = 5;
    private static final long INTERVAL_MS = 200;
    /**
     * Largest turn rate, in degrees per second, that a standing drone's gyro may show.
     */
    private static final float GYRO_LIMIT = 5f;

    private final Handler handler;
    private final DroneCommandFacade facade;
    private final Callback callback;
    private int count;
    private float maxGyro;
    private boolean stopped;

    public SensorCheck(Context context, DroneCommandFacade facade, Callback callback) {
        this.handler = new Handler(context.getMainLooper());
        this.facade = facade;
        this.callback = callback;
    }

    public void start() {
        stopped = false;
        count = 0;
        maxGyro = 0;
        callback.onStart();
        request();
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void request() {
        facade.requestImuInfo(1, (result, data) -> handler.post(() -> onSample(result, data)));
    }

    private void onSample(CommandResult result, Object data) {
        if (stopped) {
            return;
        }
        if (!result.isSuccess() || !(data instanceof ImuInfo)) {
            finish(0, null);
            return;
        }
        ImuInfo imu = (ImuInfo) data;
        float gyro = (float) Math.sqrt(Math.pow(imu.getGyroX(), 2) + Math.pow(imu.getGyroY(), 2) + Math.pow(imu.getGyroZ(), 2)) / 100F;
        maxGyro = Math.max(maxGyro, gyro);
        if (++count < SAMPLES) {
            handler.postDelayed(this::request, INTERVAL_MS);
        } else if (maxGyro > GYRO_LIMIT) {
            finish(2, String.format(java.util.Locale.US, "%.2f °/s", maxGyro));
        } else {
            finish(1, null);
        }
    }

    private void finish(int item, String errMsg) {
        stopped = true;
        callback.onError(item, errMsg);
        callback.onComplete();
    }
}
