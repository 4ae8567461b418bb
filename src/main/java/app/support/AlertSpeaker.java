package app.support;

import android.content.Context;

import com.briritor.x8sdk.entity.ErrorCodeBean;

import java.util.ArrayDeque;
import java.util.Deque;

import ai.flight.ui.AlertConfig;
import app.gps.VoiceAlert;
import app.model.AvoidanceLevel;

/**
 * The alerts of one avoidance level waiting to be spoken; dispatch hands the oldest to VoiceAlert
 * while that level is on. The text spoken is the alarm's speech code.
 */
public class AlertSpeaker {
    private final AlertConfig config;
    private final AvoidanceLevel level;
    private final VoiceAlert voice;
    private final Deque<ErrorCodeBean.ActionBean> pending = new ArrayDeque<>();
    private long spoken;

    public AlertSpeaker(Context context, AlertConfig config, AvoidanceLevel level, VoiceAlert voice) {
        this.config = config;
        this.level = level;
        this.voice = voice;
    }

    public synchronized void addAction(ErrorCodeBean.ActionBean action) {
        pending.add(action);
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    public synchronized void dispatch() {
        boolean on = level == AvoidanceLevel.serious ? config.isSeriousEnabled() : config.isMediumEnabled();
        ErrorCodeBean.ActionBean action = on ? pending.poll() : null;
        if (action != null) {
            voice.speak(String.valueOf(action.getSpeak()), ++spoken);
        }
    }

    public synchronized void clear() {
        pending.clear();
    }

    public synchronized void shutdown() {
        pending.clear();
    }
}
