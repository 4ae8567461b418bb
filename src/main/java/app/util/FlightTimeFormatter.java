/*
 * Integer arithmetic splits the seconds into fields; format(int) always includes hours.
 */
package app.util;

import java.util.Locale;

/** Flight durations in seconds as clock text: "mm:ss", or "hh:mm:ss" with hours. */
public class FlightTimeFormatter {

    private static final FlightTimeFormatter INSTANCE = new FlightTimeFormatter();

    public static FlightTimeFormatter getInstance() {
        return INSTANCE;
    }

    public String format(int seconds, boolean withHours) {
        if (withHours) {
            // 3725 seconds give 01:02:05; hours are never wrapped.
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Without hours, minutes are not capped, so 3725 gives 62:05.
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public String format(int seconds) {
        return format(seconds, true);
    }
}
