package lifecycle;

/**
 * Keeps the last masked value the relay reports (repeater message 87).
 */
public class LifecycleHelper {
    private static final LifecycleHelper INSTANCE = new LifecycleHelper();
    private int value;

    public static LifecycleHelper getInstance() {
        return INSTANCE;
    }

    public void record(int value) {
        this.value = value;
    }
}
