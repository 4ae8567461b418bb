package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Flight times: the log list shows mm:ss, the player and the totals hh:mm:ss. */
public class FlightTimeFormatterTest {

    @Test
    public void clockTexts() {
        assertEquals("12:05", FlightTimeFormatter.getInstance().format(725, false));
        assertEquals("00:12:05", FlightTimeFormatter.getInstance().format(725, true));
        assertEquals("01:00:01", FlightTimeFormatter.getInstance().format(3601));
    }
}
