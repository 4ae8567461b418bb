package format;

import java.util.Locale;

/** Clock texts of recording times and video lengths. */
public class TimeFormat {

    /** "hh:mm:ss", e.g. (0, 1, 5) gives "00:01:05". */
    public static String formatTime(int hour, int minute, int second) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second);
    }

    /** "mm:ss" of a number of seconds; minutes go on past 59, e.g. 3725 gives "62:05". */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "mm:ss" of a number of seconds, with the hours in front from one hour on: "1:02:05". */
    public static String formatDuration(int seconds) {
        if (seconds < 3600) {
            return formatSeconds(seconds);
        }
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
