/*
 * Holds one debug flag, fixed at false.
 */
package app.startup;

public final class AppConfig {

    public static final boolean isDebugBuild;

    static {
        isDebugBuild = false;
    }
}
