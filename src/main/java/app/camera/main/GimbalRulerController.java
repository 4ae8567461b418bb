/*
 * Drives gimbal pitch from the up and down buttons and shows the reported pitch on gimbalView. A
 * click moves one step of 100 from the last reported position. A long press starts a repeating
 * timer that keeps sending one fixed target until the touch ends. A completed click or a released
 * long press queues message 1 on a main-looper handler three seconds later, which calls the
 * timeout callback unless a new press or a visibility change removes it first.
 */
package app.camera.main;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import garrolix.CameraSettingsFacade;
import aircraft.state.GimbalState;
import app.config.AppConfig;
import app.util.Logger;
import app.util.NumberFormatter;
import app.x8s.databinding.GimbalRulerBinding;
import command.CommandResult;
import com.briritor.common.foundation.Timer2;

import java.lang.ref.WeakReference;

public class GimbalRulerController {

    private GimbalRulerBinding binding;
    private RulerFragment.Callback timeoutCallback;
    /**
     * Last pitch angle received in onAttitudeUpdate; adjustPosition steps from this value, not
     * from any target it sent earlier.
     */
    private int position;
    /**
     * Set by ACTION_UP or ACTION_CANCEL on either button and cleared by either long press;
     * onTimerExpired keeps repeating only while it is false.
     */
    private boolean isUpReleased;
    /**
     * Picks the adjustLoop target: true after an up long press (1000), false after a down long
     * press (-10000).
     */
    private boolean isLongPressed;
    private Timer2 timer;
    /**
     * Bound to the main looper, so the delayed message with what == 1 and the timer ticks are both
     * handled on the UI thread.
     */
    private GimbalHandler handler = new GimbalHandler(Looper.getMainLooper(), this);

    public GimbalRulerController(GimbalRulerBinding binding) {
        this.binding = binding;
    }

    private void onUpClick(View v) {
        Logger.info("GimbalRulerFragment", "UP 点击");
        adjustPosition(true);
    }

    private boolean onUpLongClick(View v) {
        Logger.info("GimbalRulerFragment", "UP 长按");
        isUpReleased = false;
        isLongPressed = true;
        restartTimer();
        return true;
    }

    /**
     * Returns false so the button still gets its click and long-click events; only the release is
     * recorded.
     */
    private boolean onUpTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isUpReleased = true;
        }
        return false;
    }

    private void onDownClick(View v) {
        adjustPosition(false);
    }

    private boolean onDownLongClick(View v) {
        isUpReleased = false;
        isLongPressed = false;
        restartTimer();
        return true;
    }

    private boolean onDownTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isUpReleased = true;
        }
        return false;
    }

    private static void onAdjustDone(CommandResult result, Object o) {
        Logger.info("GimbalRulerFragment", "调整云台：" + result.success);
    }

    private static void onAdjustStopped(CommandResult result, Object o) {
        Logger.info("GimbalRulerFragment", "调整云台：" + result.success);
    }

    /**
     * Runs on each timer tick. Once the button is released, the repetition stops and the
     * three-second countdown starts.
     */
    private void onTimerExpired() {
        if (!isUpReleased) {
            adjustLoop();
        } else {
            Logger.info("GimbalRulerFragment", "结束了");
            timer.stop();
            handler.sendEmptyMessageDelayed(1, 3000L);
        }
    }

    private void notifyTimeout() {
        if (timeoutCallback != null) {
            timeoutCallback.onTimeout();
        }
    }

    /**
     * Example: from position 950, up gives 1050, which is above 1000, so nothing is sent. From
     * -8950, down gives -9050, which is below -9000, and is dropped too. The pending timeout is
     * removed before this check, so a dropped step leaves no countdown queued.
     */
    private void adjustPosition(boolean isUp) {
        handler.removeMessages(1);
        int value = position;
        if (isUp) {
            value += 100;
            if (value > 1000) {
                return;
            }
        } else {
            value -= 100;
            if (value < -9000) {
                return;
            }
        }
        // Sends the new target with 20000 as the second argument; the result is only logged.
        CameraSettingsFacade.getInstance().moveGimbal(value, 20000,
                (result, o) -> GimbalRulerController.onAdjustDone(result, o)
        );
        handler.sendEmptyMessageDelayed(1, 3000L);
    }

    private void adjustLoop() {
        int value = (isLongPressed) ? 1000 : -10000;
        CameraSettingsFacade.getInstance().moveGimbal(value, 1000,
                (result, o) -> GimbalRulerController.onAdjustStopped(result, o)
        );
    }

    /**
     * Cancels the pending timeout and builds the timer lazily on first use, so later long presses
     * reuse one instance that posts onTimerExpired through handler.
     */
    private void restartTimer() {
        handler.removeMessages(1);
        if (timer == null) {
            timer = Timer2.builder()
                    .setPeriod(0.3)
                    .setCallback(handler, this::onTimerExpired)
                    .build();
        }
        if (timer != null) {
            timer.start();
        }
    }

    void onAttitudeUpdate(GimbalState gimbalState) {
        this.position = gimbalState.getPitchAngle();
        // Only the displayed value goes through NumberFormatter.round with 100.0 and 1; position
        // keeps the raw angle.
        double angle = NumberFormatter.round(this.position, 100.0, 1);
        binding.gimbalView.setValue((float) angle);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindListeners() {
        binding.upButton.setOnClickListener(this::onUpClick);
        binding.upButton.setOnLongClickListener(this::onUpLongClick);
        binding.upButton.setOnTouchListener(this::onUpTouch);

        binding.downButton.setOnClickListener(this::onDownClick);
        binding.downButton.setOnLongClickListener(this::onDownLongClick);
        binding.downButton.setOnTouchListener(this::onDownTouch);
    }

    /**
     * Button visibility depends only on AppConfig.testMode. When hidden, all handler work and the
     * timer stop. When shown, older messages are cleared and a fresh three-second timeout is
     * queued.
     */
    public void setVisible(boolean isHidden) {
        if (AppConfig.testMode) {
            binding.upButton.setVisibility(View.VISIBLE);
            binding.downButton.setVisibility(View.VISIBLE);
        } else {
            binding.upButton.setVisibility(View.GONE);
            binding.downButton.setVisibility(View.GONE);
        }
        if (isHidden) {
            handler.removeCallbacksAndMessages(null);
            if (timer != null) {
                timer.stop();
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 3000L);
        }
    }

    public void setTimeoutListener(RulerFragment.Callback callback) {
        this.timeoutCallback = callback;
    }

    /**
     * Holds the controller weakly so queued messages do not keep it alive; a message that arrives
     * after collection is ignored.
     */
    private static class GimbalHandler extends Handler {

        WeakReference<GimbalRulerController> ref;

        GimbalHandler(Looper looper, GimbalRulerController controller) {
            super(looper);
            ref = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            GimbalRulerController controller = ref.get();
            if (controller == null) {
                return;
            }
            if (msg.what == 1) {
                controller.notifyTimeout();
            }
        }
    }
}
