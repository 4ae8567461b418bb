/*
 * Declares a parameter-set contract. Implementations must supply a code, a mode and visibility.
 * Every other accessor defaults to a no-op setter or a getter returning 0 or false.
 */
package app.flight.ui;

interface FlightParams {

    int getCode();

    default void setValue(int value) {

    }

    void setVisible(boolean visible);

    default void setAutoEnabled(boolean autoEnabled) {

    }

    default int getValue() {
        return 0;
    }

    int getMode();

    default boolean isAutoEnabled() {
        return false;
    }

    boolean isVisible();

    default void setValueAlt(int value) {

    }

    default int getValueAlt() {
        return 0;
    }

    default void onCleared() {

    }

    default int getLevel() {
        return 0;
    }
}
