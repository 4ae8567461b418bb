/*
 * Turns touch events into swipe directions or taps for a GestureListener. Each event passed to
 * onTouch goes first to a GestureDetector. Its fling callback compares start and end positions
 * with threshold, reports a direction code and sets consumed. On ACTION_UP, a tap at the release
 * position is reported only if no fling was recognized, and consumed is then reset for the next
 * gesture.
 */
package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import view.GestureListener;

/**
 * 图传手势操作处理:单击回调点击位置,上下左右滑动回调滑动方向
 */
public class SwipeGestureHandler {

    /**
     * Minimum travel in event pixels along one axis for a fling to count as a swipe; the
     * comparison is a strict greater-than.
     */
    protected float threshold = 50;
    private GestureListener listener;
    private final GestureDetector detector;


    public SwipeGestureHandler(Context context) {

        detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            // The detector calls this only when the release is fast enough, so a slow drag,
            // however long, ends as a tap. The direction comes from displacement, not velocity.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Checks run left, right, up, then down, so a diagonal fling past threshold on
                // both axes is reported as horizontal. The codes are 1 for left, 3 for right, 2
                // for up and 4 for down.
                if (e1 == null || e2 == null) {
                    return false;
                }
                //x方向上e1>e2说明手指是从右往左
                if (e1.getX() - e2.getX() > threshold) {
                    if (listener != null) {
                        listener.onSwipe(1);
                    }
                    // consumed is set even when no listener is attached, so the ACTION_UP that
                    // follows still skips the tap.
                    consumed = true;
                    return true;
                }
                //x方向上e1<e2说明手指是从左往右
                if (e2.getX() - e1.getX() > threshold) {
                    if (listener != null) {
                        listener.onSwipe(3);
                    }
                    consumed = true;
                    return true;
                }
                //y方向上e1>e2说明手指向上滑
                if (e1.getY() - e2.getY() > threshold) {
                    if (listener != null) {
                        listener.onSwipe(2);
                    }
                    consumed = true;
                    return true;
                }
                //y方向上e1<e2说明手指向下滑
                if (e2.getY() - e1.getY() > threshold) {
                    if (listener != null) {
                        listener.onSwipe(4);
                    }
                    consumed = true;
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Flag for the current gesture, shared by the fling callback and onTouch; every ACTION_UP
     * clears it.
     */
    boolean consumed = false;

    public boolean onTouch(MotionEvent event) {
        // The detector must see the event first. It delivers a fling while handling ACTION_UP, so
        // consumed is already set when the up check below runs.
        final boolean gestureDetected = detector.onTouchEvent(event);


        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 抬起时若未识别为滑动,则按单击处理
            if (!consumed && listener != null) {
                listener.onTap(event.getX(), event.getY());
            }

            consumed = false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

        }

        // Returns only the detector's result. Because onDown and onSingleTapUp return false, a
        // down event or a plain tap yields false here.
        return gestureDetected;
    }

    public void setThreshold(int threshold) {
        // Takes whole pixels and stores them as a float for the comparisons.
        this.threshold = threshold;
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }
}
