package util;

import com.briritor.kernel.store.shared.SPStoreManager;

import java.util.Locale;

import app.command2.X8PrefKeys;

/**
 * Shows lengths (given in metres) and speeds (given in m/s) in the unit system the user chose in
 * the settings (x8_unity_option: true = metric, the default; false = imperial: feet and mph).
 * init reads the choice at start, refresh after the setting changes.
 */
public class UnitFormatter {

    private static final float FEET_PER_METRE = 3.2808399f;
    private static final float MPH_PER_MPS = 2.2369363f;

    private static boolean metric = true;

    public static void init() {
        metric = SPStoreManager.getInstance().getBoolean(X8PrefKeys.unityOptionKey, true);
    }

    public static void refresh() {
        init();
    }

    public static String getLengthUnit() {
        return metric ? "m" : "ft";
    }

    public static String getDistanceUnit() {
        return getLengthUnit();
    }

    public static String getSpeedUnit() {
        return metric ? "m/s" : "mph";
    }

    /** A length in metres, with the given number of decimals, the unit appended if withUnit. */
    public static String format(float metres, int decimals, boolean withUnit) {
        String text = number(metric ? metres : metres * FEET_PER_METRE, decimals);
        return withUnit ? text + getLengthUnit() : text;
    }

    public static String format(float metres, int decimals) {
        return format(metres, decimals, true);
    }

    public static String format(float metres, boolean withUnit) {
        return format(metres, 0, withUnit);
    }

    public static String formatLength(float metres, int decimals, boolean withUnit) {
        return format(metres, decimals, withUnit);
    }

    public static String formatLength(float metres, int decimals) {
        return format(metres, decimals, false);
    }

    public static String formatDistance(float metres, int decimals, boolean withUnit) {
        return format(metres, decimals, withUnit);
    }

    public static String formatDistance(float metres, int decimals) {
        return format(metres, decimals, false);
    }

    public static String formatMileage(float metres, int decimals) {
        return format(metres, decimals, true);
    }

    /** A speed in m/s, with the given number of decimals, the unit appended if withUnit. */
    public static String formatSpeed(float metresPerSecond, int decimals, boolean withUnit) {
        String text = number(metric ? metresPerSecond : metresPerSecond * MPH_PER_MPS, decimals);
        return withUnit ? text + getSpeedUnit() : text;
    }

    public static String formatSpeed(float metresPerSecond, int decimals) {
        return formatSpeed(metresPerSecond, decimals, false);
    }

    private static String number(float value, int decimals) {
        return String.format(Locale.ENGLISH, "%." + decimals + "f", value);
    }
}
