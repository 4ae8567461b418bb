package config;

/**
 * Where flight logs lie: the logs for playback under the PLAYBACK_DIR folder; a log the user
 * collects moves to the same place under the folder with the collect prefix (logPrefix + PLAYBACK_DIR).
 */
public class AppSettings {
    public static final String PLAYBACK_DIR = "playback/";

    private static final PathConfig PATH_CONFIG = new PathConfig();

    public static PathConfig getPathConfig() {
        return PATH_CONFIG;
    }

    public static class PathConfig {
        public final String logPrefix = "collect_";
    }
}
