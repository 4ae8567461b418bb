package app.alarm;

import app.model.AvoidanceLevel;

/**
 * One warning shown (and spoken) for the drone's active error codes: level, text, spoken text.
 */
public class AlarmItem {
    private AvoidanceLevel level;
    private String text;
    private String speak;
    private boolean alertEnabled;

    public AvoidanceLevel getLevel() {
        return level;
    }

    public void setLevel(AvoidanceLevel level) {
        this.level = level;
    }

    public String getMessage() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSpeak(String speak) {
        this.speak = speak;
    }

    public void setAlertEnabled(boolean alertEnabled) {
        this.alertEnabled = alertEnabled;
    }
}
