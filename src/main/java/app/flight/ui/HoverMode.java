/*
 * Default flight parameters that report their own message code.
 */
package app.flight.ui;

public class HoverMode extends DefaultFlightParams {
    private int stepCount = 3;

    @Override
    public int getCode() {
        return 120;
    }
}
