/*
 * Holds preference key strings, three of which DroneState passes to SPStoreManager, plus a debug
 * flag and two map style codes.
 */
package app.command2;

public class X8PrefKeys {
    /**
     * These fields are public static and not final, so any code can reassign a key at runtime.
     */
    public static String unityOptionKey = "x8_unity_option";
    public static String mapOptionKey = "x8_map_option";
    public static String mapRectifyOptionKey = "x8_map_rectifyin_option";
    public static String showLogOptionKey = "x8_show_log_option";
    public static String mapStyleOptionKey = "x8_map_style_option";
    public static String glineLineOptionKey = "x8_gline_line_option";
    public static String lowPowerReturnKey = "x8_low_power_return";
    public static String lowPowerLandingKey = "x8_low_power_landing";
    public static boolean debugEnabled = false;
    public static int mapStyleNormal = 0;
    public static int mapStyleSatellite = 1;
}
