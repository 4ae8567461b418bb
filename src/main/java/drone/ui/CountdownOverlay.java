/*
 * Shows a large white number centred over the activity's content view and counts it down once per
 * second on the main thread. show() only builds the overlay; start() attaches the text if needed,
 * resets the count to the duration and restarts the timer. Each tick does nothing once the
 * activity is destroyed, and the ON_DESTROY handler stops the timer when the instance is
 * registered with a lifecycle.
 */
package drone.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.briritor.common.foundation.Timer2;

import app.handler.HandlerFactory;

/**
 * 倒计时覆盖层
 */
public class CountdownOverlay implements LifecycleObserver {
    private Timer2 timer;
    private Activity activity;
    private TextView countdownText;
    /**
     * The initial 3 is overwritten with durationSeconds by every start() before any tick can read
     * it.
     */
    private int remainingSeconds = 3;
    private int durationSeconds;
    private ViewGroup contentRoot;

    private CountdownOverlay(Activity activity, int durationSeconds) {
        this.activity = activity;
        this.durationSeconds = durationSeconds;
        contentRoot = activity.findViewById(android.R.id.content);
        countdownText = new TextView(activity);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setTextSize(60f);
        // A one-second period with callbacks posted to the main handler, so tick() can touch views
        // directly.
        timer = Timer2.builder()
            .setPeriod(1d)
            .setCallback(HandlerFactory.getInstance().newMainHandler(),
                this::tick).build();
    }

    /**
     * After start() the ticks count down from the duration to "1". The next tick clears the text,
     * stops the timer and removes the view.
     */
    private void tick() { // 每秒 tick 更新倒计时
        // When the activity is destroyed the tick does nothing, not even the decrement, so the
        // timer keeps firing with no effect.
        if (activity != null && !activity.isDestroyed()) {
            if (remainingSeconds > 0) {
                countdownText.setText(String.valueOf(remainingSeconds));
            } else {
                countdownText.setText("");
                timer.stop();
                if (activity != null && !activity.isDestroyed()) {
                    contentRoot.removeView(countdownText);
                }
            }
            // The decrement follows both branches: with duration 3, ticks show 3, 2 and 1, the
            // fourth tick at 0 cleans up, and the count ends at -1; with duration 0, the first
            // tick cleans up.
            remainingSeconds--;
        }
    }

    /**
     * Builds the overlay without displaying anything; start() must be called for the number to
     * appear.
     */
    public static CountdownOverlay show(Activity activity, int durationSeconds) {
        return new CountdownOverlay(activity, durationSeconds);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner owner) {
        if (timer != null) {
            timer.stop();
        }
    }

    public void start() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        );
        // On a restart the text view is already attached, and adding a view that has a parent
        // throws, so the add happens only once.
        if (countdownText.getParent() == null) {
            contentRoot.addView(countdownText, params); // 添加到根视图
        }
        remainingSeconds = durationSeconds;
        // Stopping first makes a call during a running countdown restart it from the duration.
        timer.stop();
        timer.start();
    }
}
