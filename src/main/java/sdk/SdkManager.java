package sdk;

import android.content.Context;

/**
 * The drone SDK module's entry: the application hands it its context once at start.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private Context appContext;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context;
    }
}
