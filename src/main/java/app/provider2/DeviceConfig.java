package app.provider2;

import core.AppProvider;
import kotlinx.coroutines.CoroutineScope;
import me.SettingsProvider;

/** The configuration ConfigProvider makes from the app's provider, a coroutine scope and the settings. */
public class DeviceConfig {
    private final AppProvider appProvider;
    private final CoroutineScope scope;
    private final SettingsProvider settingsProvider;

    public DeviceConfig(AppProvider appProvider, CoroutineScope scope, SettingsProvider settingsProvider) {
        this.appProvider = appProvider;
        this.scope = scope;
        this.settingsProvider = settingsProvider;
    }
}
