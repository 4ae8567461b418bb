package me;

/** The settings provider ConfigProvider hands its DeviceConfig. */
public class SettingsProvider {
}
