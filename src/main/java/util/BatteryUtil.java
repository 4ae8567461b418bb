package util;

import app.message.FcBattery;

public class BatteryUtil {

    /** The same charge level shown: both report the same remaining percentage. */
    public static boolean isSame(FcBattery a, FcBattery b) {
        return a.getRemainPercentage() == b.getRemainPercentage();
    }
}
