/*
 * Shoot states: photo, record and one-key record each paired with an in-progress form, plus
 * ONEKEY_RETURN.
 */
package app.model;

public enum ShootMode {
    TAKE_PHOTO,
    TAKING_PHOTO,
    RECORD,
    RECORDING,
    ONEKEY_RECORD,
    ONEKEY_RECORDING,
    ONEKEY_RETURN
}
