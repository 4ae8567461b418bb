/*
 * Holds process-wide settings as static fields that any code can read or change, along with the
 * product model names and the server mode. The mutable flags have no synchronization. serverMode
 * is private, final and fixed at Online, so isFactoryMode returns false as written.
 */
package app.config;

import com.briritor.host.common.ProductEnum;

public class AppConfig {
    public static boolean testMode = false;
    public static boolean demoMode = false;
    public static boolean simulatorMode = false;
    /** 当前 App 的服务器模式 */
    private static final ServerMode serverMode = ServerMode.Online;
    public static boolean analyticsEnabled = true;
    public static int modelIndex = 0;
    public static boolean skipSplash = false;
    /** Shows the link signal at full strength whatever the drone reports (off). */
    public static boolean fullSignal = false;
    public static boolean autoUpdate = false;
    /** 默认产品类型 */
    public static final ProductEnum defaultProduct = ProductEnum.X8M;
    public static final String[] modelNames = {"Aerolux X8 Mini", "Aerolux MINI 3", "Aerolux MINI 3 SE"};
    public static String productCode = "3";
    public static int minFirmwareVersion = 14;


    public static int selectedVersion = 0;
    public static String appVersionName = "";

    /**
     * Indexes modelNames directly, so index must be 0 to 2. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getModelName(int index) {
        return modelNames[index];
    }

    public enum ServerMode {
        Online, Factory
    }

    public enum AccountType {
        Ideal, Guest, Register
    }

    public static boolean isFactoryMode() {
        return serverMode.equals(ServerMode.Factory);
    }

}
