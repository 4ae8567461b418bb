package aircraft.state;

import app.message.AutoCameraState;
import app.util.BitUtil;

public class FlightState extends BaseState {

  private AutoCameraState cameraState;
  private int mode = -1;
  private boolean hasTarget;
  private boolean armed;
  private long timestamp;

  public AutoCameraState getAutoCameraState() {
    return cameraState;
  }

  /**
   * The camera's last state report, which carries the SD card state; a blank one before the first.
   */
  public AutoCameraState getSdCardState() {
    return cameraState != null ? cameraState : new AutoCameraState();
  }

  public int getMode() {
    return mode;
  }

  /**
   * timestamp starts at 0, so this stays true until the first touch() and again 15 s after the
   * last one.
   */
  public boolean isTimedOut() {
    return System.currentTimeMillis() - timestamp >= 15000L;
  }

  public boolean isModeValid() {
    return getMode() >= 0;
  }

  /**
   * A panorama is being shot (CameraViewModel sets it from the progress reports).
   */
  private boolean busy;

  public boolean isBusy() {
    return busy;
  }

  public void setBusy(boolean busy) {
    this.busy = busy;
  }

  public void setData(AutoCameraState cameraState) {
    this.cameraState = cameraState;
  }

  public boolean isArmed() {
    return armed;
  }

  /**
   * A camera state push: kept and the link time refreshed. flush() hands it to the listeners.
   */
  public void update(AutoCameraState cameraState) {
    this.cameraState = cameraState;
    count++;
    touch();
  }

  public void flush() {
    DroneManager.getInstance().onCameraState(cameraState);
  }

  /**
   * The relay heartbeat's status word; bit 0 tells whether the camera is on the link.
   */
  public void onRelay(int status) {
    setArmed((status & 1) != 0);
  }

  /**
   * Keeps only what BitUtil.getBit reads at index 2 of result, not the whole code.
   */
  public void setCode(int result) {
    setValue(BitUtil.getBit(result, 2));
  }

  public void setArmed(boolean armed) {
    this.armed = armed;
  }

  public void setMode(int mode) {
    this.mode = mode;
    // Mode -1 means no link: the target flag and both camera version entries are cleared together.
    if (mode == -1) {
      hasTarget = false;
      DroneManager.getInstance().getVersionState().setCameraVersion(null);
      DroneManager.getInstance().getVersionState().setCameraModuleVersion(null);
    }
  }

  public void touch() {
    timestamp = System.currentTimeMillis();
  }

  /**
   * How many camera state pushes have come (update counts them); the flight screen sets -1 as it
   * closes, so it ignores the pushes until they count again.
   */
  private int count;

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
