package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A value over a base, rounded half up to the given decimals. */
public class NumberFormatterTest {

    @Test
    public void divideAndRoundHalfUp() {
        assertEquals("1.05", NumberFormatter.format(21, 20D, 2));
        assertEquals("1.00", NumberFormatter.format(20, 20D, 2));
        assertEquals("29.8", NumberFormatter.format(31250000L, 1.048576E06, 1));
        assertEquals(-45.1, NumberFormatter.round(-4505, 100.0, 1), 0);
        assertEquals(0, NumberFormatter.compare(6.0, 6.0));
    }
}
