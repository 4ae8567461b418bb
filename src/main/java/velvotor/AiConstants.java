package velvotor;

/**
 * Shared AI flight status and altitude level state.
 */
public class AiConstants {
    /**
     * Process-wide mutable state that any class can read and overwrite. It starts at ideal and
     * HIGHT.
     */
    public enum AiStatusType {
        ideal, TRACK_STATUS
    }

    public static AiStatusType status = AiStatusType. ideal;
    public enum AltitudeLevel {
        HIGHT, MIDELL, ORDINARY
    }
    public static AltitudeLevel altitudeLevel = AltitudeLevel.HIGHT;

}
