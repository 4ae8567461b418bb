package warning;

import app.model.AvoidanceLevel;

/** One warning line of the remote-controller state list: its level and its text. */
public class WarningItem {
    private final AvoidanceLevel level;
    private final String message;

    public WarningItem(AvoidanceLevel level, String message) {
        this.level = level;
        this.message = message;
    }

    public AvoidanceLevel getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }
}
