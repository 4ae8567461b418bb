package midaro;

/**
 * Settings of the AI flight modes, set up once at start by MapInitializer.
 */
public class MidaRoConfig {
    private static final MidaRoConfig INSTANCE = new MidaRoConfig();
    private boolean initialized;

    public static MidaRoConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
