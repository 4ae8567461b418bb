/*
 * Supplies DeviceConfig objects for dependency injection: get() resolves the three held Provider
 * fields at call time and hands the values to newConfig, which calls the DeviceConfig constructor
 * directly. create is a static alternative to the constructor. This class caches nothing, so each
 * get() call builds a new DeviceConfig from whatever the providers return at that moment.
 */
package app.provider2;

import core.AppProvider;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import dagger.internal.Factory;

import me.SettingsProvider;

public final class ConfigProvider implements Factory<DeviceConfig> {
  private final Provider<AppProvider> appProvider;
  /**
   * Despite its name, this supplies the CoroutineScope passed as DeviceConfig's second constructor
   * argument.
   */
  private final Provider<CoroutineScope> logProvider;
  private final Provider<SettingsProvider> settingsProvider;

  public ConfigProvider(Provider<AppProvider> appProvider, Provider<CoroutineScope> logProvider,
      Provider<SettingsProvider> settingsProvider) {
    this.appProvider = appProvider;
    this.logProvider = logProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ConfigProvider create(Provider<AppProvider> appProvider,
      Provider<CoroutineScope> logProvider, Provider<SettingsProvider> settingsProvider) {
    return new ConfigProvider(appProvider, logProvider, settingsProvider);
  }

  /**
   * Static factory for building a DeviceConfig from values already resolved, without going through
   * the wrapped Provider fields.
   */
  public static DeviceConfig newConfig(AppProvider appProvider, CoroutineScope logProvider,
      SettingsProvider settingsProvider) {
    return new DeviceConfig(appProvider, logProvider, settingsProvider);
  }

  @Override
  public DeviceConfig get() {
    // The providers are resolved in argument order (app, scope, settings) on every call, so
    // whether instances are shared depends on how those providers are scoped.
    return newConfig(appProvider.get(), logProvider.get(), settingsProvider.get());
  }
}
