/*
 * Speaks alerts at two AvoidanceLevel values through Android TextToSpeech, with one AlertSpeaker
 * for serious alerts and one for medium ones, both given this object. Actions are queued on a
 * speaker by level. dispatchPending, advanceLevel and activate tell the speakers to dispatch,
 * subject to the flags in AlertConfig. speak queues text on the engine and records the utterance
 * id, which reset clears.
 */
package app.gps;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.briritor.x8sdk.entity.ErrorCodeBean;

import ai.flight.ui.AlertConfig;
import app.model.AvoidanceLevel;
import app.support.AlertSpeaker;
import app.util.Logger;

import java.util.Locale;

public class VoiceAlert {
    private Context context;
    private volatile boolean alertActive;
    private AlertSpeaker mediumSpeaker;
    private AlertSpeaker seriousSpeaker;
    private TextToSpeech tts;
    private final AlertConfig config;
    private boolean speaking;
    private long utteranceId;

    public VoiceAlert(Context context, AlertConfig config) {
        this.context = context;
        this.config = config;
        // The engine starts asynchronously. The listener sets the device's default language and
        // only logs when that language is missing or unsupported.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    Locale locale = Locale.getDefault();
                    int engineStatus = tts.setLanguage(locale);
                    if (engineStatus == TextToSpeech.LANG_MISSING_DATA ||
                            engineStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Logger.error("X8ErrerCodeSpeak","TTS引擎不支持当前语言");
                    }
                }
            }
        });
        seriousSpeaker = new AlertSpeaker(context, config, AvoidanceLevel.serious, this);
        mediumSpeaker = new AlertSpeaker(context, config, AvoidanceLevel.medium, this);
    }

    public void reset() {
        seriousSpeaker.clear();
        mediumSpeaker.clear();
        alertActive = false;
        utteranceId = 0;
        tts.stop();
        speaking = false;
    }

    public boolean isSpeaking() {
        // Needs both the flag and a nonzero id, so after reset, or after speak with id 0, this
        // returns false.
        return speaking && utteranceId != 0;
    }

    public void dispatchPending() {
        // With alerts disabled nothing is dispatched, and the active flag is cleared so a later
        // activate can dispatch again.
        if (config.isEnabled()) {
            if (config.isSeriousEnabled()) {
                seriousSpeaker.dispatch();
            }
            if (config.isMediumEnabled()) {
                mediumSpeaker.dispatch();
            }
        } else {
            alertActive = false;
        }
    }

    public void advanceLevel(AvoidanceLevel level) {
        if (AvoidanceLevel.serious == level) {
            seriousSpeaker.dispatch();
            // After the given level is dispatched, the other level is dispatched too when the
            // config allows it and that speaker reports no pending items.
            if (config.shouldAdvanceToMedium() && mediumSpeaker.getPendingCount() == 0)
                mediumSpeaker.dispatch();
        } else if (AvoidanceLevel.medium == level) {
            mediumSpeaker.dispatch();
            if (config.shouldAdvanceToSerious() && seriousSpeaker.getPendingCount() == 0)
                seriousSpeaker.dispatch();
        }
    }

    public void addMediumAction(ErrorCodeBean.ActionBean action) {
        mediumSpeaker.addAction(action);
    }

    public void addSeriousAction(ErrorCodeBean.ActionBean action) {
        seriousSpeaker.addAction(action);
    }

    public void addLevel(AvoidanceLevel level) {
        config.addLevel(level);
        if (!config.isEnabled()) {
            alertActive = false;
        }
    }

    public void setPending(boolean value) {
        alertActive = value;
    }

    public void speak(String text, long utteranceId) {
        speaking = true;
        this.utteranceId = utteranceId;
        // The flag and id are set even for empty text, which is never sent to the engine.
        if (!TextUtils.isEmpty(text)) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(utteranceId));
        }
    }

    public void activate() {
        // Only the first call after the flag was cleared dispatches; repeats do nothing until
        // reset, setPending(false) or a disabled config clears it.
        if (!alertActive) {
            alertActive = true;
            dispatchPending();
        }
    }

    /**
     * Shuts down both speakers and the engine; a TextToSpeech instance cannot speak after
     * shutdown.
     */
    public void release() {
        if (seriousSpeaker != null) seriousSpeaker.shutdown();
        if (mediumSpeaker != null) mediumSpeaker.shutdown();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
}
