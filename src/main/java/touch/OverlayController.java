/*
 * Holds the touch rectangle for a video overlay and reports it through a RectCallback in a 0 to
 * 65535 coordinate space. bind stores the overlay view, player and callback; the view is later
 * used to scale coordinates. setRect stores the rectangle and forwards it, and reset clears the
 * player and the stored rectangle.
 */
package touch;

import com.briritor.app.x8s.media.FimiH264Video;
import com.briritor.app.x8s.widget.X8TrackOverlayView;

public class OverlayController {

    private X8TrackOverlayView overlayView;

    public void bind(X8TrackOverlayView view, FimiH264Video player, RectCallback callback) {
        this.overlayView = view;
        this.callback = callback;
        overlayView.setCustomOverlay(false);


        this.player = player;
    }

    private float scaleX = 1.875f;
    private float scaleY = 1.875f;
    private boolean started;
    private boolean locked;
    private int touchX;
    private int touchY;
    private int width;
    private int height;
    private RectCallback callback;
    private FimiH264Video player;
    private int state;

    public void reset() {
        if (player != null) {
            player.clear();
        }
        this.touchX = 0;
        this.touchY = 0;
        this.width = 0;
        this.height = 0;
        state = 0;
    }

    public void setRect(int x, int y, int w, int h) {
        // Negative sizes are neither stored nor reported. A side under 25 sets both width and
        // height to 0, and those zeroed values are what the callback receives.
        if (w >= 0 && h >= 0) {
            if(w < 25 || h < 25) {
                w = 0;
                h = 0;
            }
            this.touchX = x;
            this.touchY = y;
            this.width = w;
            this.height = h;
            notifyRect(x, y, w, h);
        }

        // Both flags are set on the first call whatever the size, and reset does not clear them.
        if(!started && !locked){
            started = true;
            locked = true;
        }
    }

    private void notifyRect(float x, float y, float w, float h) {
        // Only bind sets the callback, together with the view, so this check also keeps
        // overlayView from being null below.
        if (callback == null) return;
        // 坐标按视图尺寸换算到0~65535
        float pointScale = 65535;

        // x and w are scaled by the view's max width, and y and h by its height. With a max width
        // of 1000, x = 500 gives 500 * 65535 / 1000 = 32767.5, which is truncated to 32767. A zero
        // divisor gives infinity or NaN in float math, and the int cast turns these into
        // Integer.MAX_VALUE or 0.
        float rx = ((x * 1.0f) * pointScale / overlayView.getMaxWidth()) * 1.0f;
        float ry = ((y * 1.0f) * pointScale / overlayView.getHeight()) * 1.0f;

        float rw = (w * 1.0f) * pointScale / overlayView.getMaxWidth() * 1.0f;
        float rh = (h * 1.0f) * pointScale / overlayView.getHeight() * 1.0f;

        callback.onRect((int) rx, (int) ry, (int) rw, (int) rh, 1);

    }

    public void setListener(OverlayListener overlayListener) {
        this.listener = overlayListener;
    }

    public void release() {
    }

    private OverlayListener listener;

    public interface RectCallback {
        void onRect(int x, int y, int w, int h, int state);
    }

    public interface OverlayListener {

    }
}
