package x8;

/**
 * The map provider the app draws its maps with: AMap or Google Maps.
 */
public enum DeviceInfo {
    AMap, GoogleMap
}
