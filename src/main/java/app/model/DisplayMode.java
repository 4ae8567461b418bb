/*
 * Two display modes, NORMAL and FULL, carrying no extra data.
 */
package app.model;

public enum DisplayMode {
    NORMAL,
    FULL
}
