package format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Recording time is hh:mm:ss; lengths are mm:ss, with hours in front from one hour on. */
public class TimeFormatTest {

    @Test
    public void clockTexts() {
        assertEquals("00:01:05", TimeFormat.formatTime(0, 1, 5));
        assertEquals("02:05", TimeFormat.formatSeconds(125));
        assertEquals("62:05", TimeFormat.formatSeconds(3725));
        assertEquals("00:10", TimeFormat.formatDuration(10));
        assertEquals("1:02:05", TimeFormat.formatDuration(3725));
    }
}
