package util;

import app.message.SignalStrength;

public class SignalUtil {

    /** Both readings are there and show the same aircraft signal. */
    public static boolean isSame(SignalStrength a, SignalStrength b) {
        return a != null && b != null && a.getAircraftSignal() == b.getAircraftSignal();
    }
}
