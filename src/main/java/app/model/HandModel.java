package app.model;

/**
 * Stick mode of the remote controller, stored by its ordinal (default 1, USA). JAPAN is mode 1
 * (throttle on the right stick), USA mode 2, CHINESE mode 3.
 */
public enum HandModel {
    JAPAN,
    USA,
    CHINESE
}
