package app.provider2;

import core.AppProvider;

import fc.l0_2;

import hb.a_2;

import la.b_2;

import me.SettingsProvider;

public final class ConfigProvider implements b_2<DeviceConfig> {
  private final a_2<AppProvider> appProvider;
  private final a_2<l0_2> logProvider;
  private final a_2<SettingsProvider> settingsProvider;

  public ConfigProvider(a_2<AppProvider> appProvider, a_2<l0_2> logProvider,
      a_2<SettingsProvider> settingsProvider) {
    this.appProvider = appProvider;
    this.logProvider = logProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ConfigProvider create(a_2<AppProvider> appProvider,
      a_2<l0_2> logProvider, a_2<SettingsProvider> settingsProvider) {
    return new ConfigProvider(appProvider, logProvider, settingsProvider);
  }

  /**
   * Static factory for building a DeviceConfig from values already resolved, without going through
   * the wrapped a_2 fields.
   */
  public static DeviceConfig newConfig(AppProvider appProvider, l0_2 logProvider,
      SettingsProvider settingsProvider) {
    return new DeviceConfig(appProvider, logProvider, settingsProvider);
  }

  @Override
  public DeviceConfig get() {
    // Each call fetches all three dependencies again and builds a new DeviceConfig; nothing is
    // cached here.
    return newConfig(appProvider.get(), logProvider.get(), settingsProvider.get());
  }
}
