/*
 * Turns a held touch into repeated onRepeat calls and a final onRelease, both given the view id. A
 * touch released before 500 ms gets only onRelease. onTouch returns false, so the view still runs
 * its own touch and click handling.
 */
package view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class LongPressTouchListener implements View.OnTouchListener {
    private boolean pressed = false;
    /**
     * Bound to the Looper of the thread that creates the listener, which is where onRepeat runs.
     */
    private Handler handler = new Handler();
    private int pressedId;

    public abstract void onRepeat(int id);

    public abstract void onRelease(int id);


    // 按下 500ms 后，按住期间每 50ms 重复回调一次
    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressed) {
                // Reschedules before calling onRepeat, so repeats keep coming every 50 ms until
                // ACTION_UP or ACTION_CANCEL removes the callback.
                handler.postDelayed(this, 50);
                onRepeat(pressedId);
            }
        }
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Updated on every event, so onRelease reports the view of the last event.
        pressedId = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                handler.postDelayed(repeatRunnable, 500);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handler.removeCallbacks(repeatRunnable);
                onRelease(pressedId);
                break;
            default:
                break;
        }
        return false;
    }
}
