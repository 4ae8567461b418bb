package ai.flight.ui;

import java.util.EnumSet;
import java.util.Set;

import app.model.AvoidanceLevel;

/**
 * Which obstacle-avoidance alert levels VoiceAlert speaks: a level is on once it has been added.
 */
public class AlertConfig {
    private final Set<AvoidanceLevel> levels = EnumSet.noneOf(AvoidanceLevel.class);

    public synchronized void addLevel(AvoidanceLevel level) {
        levels.add(level);
    }

    public synchronized boolean isEnabled() {
        return !levels.isEmpty();
    }

    public synchronized boolean isSeriousEnabled() {
        return levels.contains(AvoidanceLevel.serious);
    }

    public synchronized boolean isMediumEnabled() {
        return levels.contains(AvoidanceLevel.medium);
    }

    /**
     * After a serious alert, the medium ones waiting are spoken too when medium is on.
     */
    public boolean shouldAdvanceToMedium() {
        return isMediumEnabled();
    }

    public boolean shouldAdvanceToSerious() {
        return isSeriousEnabled();
    }
}
