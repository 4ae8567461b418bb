/*
 * Runs a callback on a given Handler after a delay and then periodically, optionally stopping
 * itself after a set number of runs; a scheduled pool shared by all timers drives the schedule.
 * Builder checks the settings, and build() returns null when they are invalid. A new timer starts
 * out stopped: start() schedules RepeatTask, pause() cancels the schedule but keeps the run count,
 * resume() schedules again, and stop() cancels and posts the stop callback. The public state
 * changes and RepeatTask's flag check synchronize on the timer.
 */
package com.briritor.common.foundation;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import util.HandlerUtil;

public final class Timer2 {
    /**
     * Pool threads only hand the callback to HandlerUtil.postAsync with the timer's Handler.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4);

    private ScheduledFuture<?> future;
    private boolean paused = true;
    private boolean stopped = true;
    private final double delaySeconds;
    private final double periodSeconds;
    private final int repeatCount;
    private int executedCount;
    private final Handler handler;
    private final Runnable callback;
    private final Handler stopHandler;
    private final Runnable stopCallback;
    private final boolean fixedRate;
    private class RepeatTask implements Runnable {
        private Runnable task;
        RepeatTask(Runnable task) {
            this.task = task;
        }

        public void run() {
            Timer2 timer = Timer2.this;
            synchronized (Timer2.this) {
                // A tick that fires after pause() or stop() has taken the lock is dropped and not
                // counted.
                if (timer.paused || timer.stopped)
                    return;
                ++executedCount;
            }
            HandlerUtil.postAsync(handler, task);
            // Example: setRepeat(3) with a period of 1 s and no delay posts at about 0, 1 and 2 s,
            // and then stop() cancels the schedule from inside this task.
            if (repeatCount > 0 && executedCount >= repeatCount) {
                stop();
            }
        }
    }

    public static Timer2.Builder builder() {
        return new Timer2.Builder();
    }

    public static Timer2 createOneShot(double delaySeconds, Handler handler, Runnable callback) {
        return builder().setDelay(delaySeconds).setRepeat(1).setCallback(handler, callback).build();
    }

    public synchronized void start() {
        if (stopped) {
            stopped = false;
            paused = false;
            executedCount = 0;
            // Seconds are cut to whole milliseconds: 2.5 s becomes 2500 ms, and the default period
            // of 0.001 s becomes 1 ms.
            if (fixedRate) {
                future = scheduler.scheduleAtFixedRate(new RepeatTask(callback), (int) (delaySeconds * 1000), (int) (periodSeconds * 1000), TimeUnit.MILLISECONDS);
            } else {
                future = scheduler.scheduleWithFixedDelay(new RepeatTask(callback), (int) (delaySeconds * 1000), (int) (periodSeconds * 1000), TimeUnit.MILLISECONDS);
            }
        }
    }

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            paused = true;
            if(future != null && future.isCancelled() == false) {
                future.cancel(true);
                future = null;
            }
            // Posted on every move from running to stopped, including the automatic stop after the
            // last repeat.
            HandlerUtil.postAsync(stopHandler, stopCallback);
        }
    }

    public synchronized void resume() {
        if (!stopped && paused) {
            paused = false;
            if (fixedRate) {
                // Resuming starts at once rather than after the original delay, and executedCount
                // carries over: with setRepeat(5) paused after 2 runs, 3 more runs follow.
                future = scheduler.scheduleAtFixedRate(new RepeatTask(callback), 0, (int) (periodSeconds * 1000), TimeUnit.MILLISECONDS);
            } else {
                future = scheduler.scheduleWithFixedDelay(new RepeatTask(callback), 0, (int) (periodSeconds * 1000), TimeUnit.MILLISECONDS);
            }
        }

    }

    public synchronized void pause() {
        if (!stopped && !paused) {
            paused = true;
            if(future != null && future.isCancelled() == false){
                future.cancel(true);
                future = null;
            }
        }
    }

    private Timer2(Builder builder) {
        delaySeconds = builder.delaySeconds;
        periodSeconds = builder.periodSeconds;
        repeatCount = builder.repeatCount;
        executedCount = 0;
        handler = builder.handler;
        callback = builder.callback;
        stopHandler = builder.stopHandler;
        stopCallback = builder.stopCallback;
        fixedRate = builder.fixedRate;
    }

    public static final class Builder {
        private double delaySeconds = 0.;
        private double periodSeconds = 0.001;
        private int repeatCount = 0;
        /**
         * Not copied into the timer, which treats repeatCount > 0 as finite and 0 as endless.
         */
        private boolean infinite = true;
        private Handler handler = null;
        private Runnable callback = null;
        private Handler stopHandler = null;
        private Runnable stopCallback = null;
        private boolean fixedRate = true;

        public Timer2 build() {
            if (this.delaySeconds < 0.) {
                Log.e("Timer", "delay < 0, delay = " + this.delaySeconds);
                return null;
            } else if (this.periodSeconds < 0.001) {
                Log.e("Timer", "period < 0.001, period = " + this.periodSeconds);
                return null;
            } else if (!this.infinite && this.repeatCount <= 0) {
                Log.e("Timer", "repeat <= 0, repeat = " + this.repeatCount);
                return null;
            } else if (this.callback == null) {
                Log.e("Timer", "callback == null");
                return null;
            } else {
                return new Timer2(this);
            }
        }

        public Timer2.Builder setCallback(Handler handler, Runnable callback) {
            this.handler = handler;
            this.callback = callback;
            return this;
        }

        public Timer2.Builder setDelay(double delaySeconds) {
            this.delaySeconds = delaySeconds;
            return this;
        }

        public Timer2.Builder setPeriod(double periodSeconds) {
            this.periodSeconds = periodSeconds;
            return this;
        }

        public Timer2.Builder setRepeat(int repeatCount) {
            // Zero or a negative count leaves the infinite flag as it is, so the later of
            // setRepeat and setInfinite(true) wins: setInfinite(true).setRepeat(3) runs 3 times,
            // while setRepeat(3).setInfinite(true) runs without end.
            if (repeatCount > 0) {
                this.infinite = false;
            }

            this.repeatCount = repeatCount;
            return this;
        }

        public Timer2.Builder setInfinite(boolean infinite) {
            if (infinite) {
                this.repeatCount = 0;
            }

            this.infinite = infinite;
            return this;
        }

        public Timer2.Builder fixedRate(boolean fixedRate) {
            this.fixedRate = fixedRate;
            return this;
        }

        private Builder() {

        }
    }
}
