package app.model;

/**
 * How the virtual remote controller is steered: by its on-screen sticks (ENTITY) or by tilting
 * the phone (GRAVITY).
 */
public enum RemoteModel {
    ENTITY,
    GRAVITY
}
