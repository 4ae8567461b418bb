package core;

/** The app's provider ConfigProvider hands its DeviceConfig. */
public class AppProvider {
}
