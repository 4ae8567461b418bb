/*
 * Abstract base for the aircraft state holders, giving each an int value and an index that stays
 * -1 until setIndex runs.
 */
package aircraft.state;

public abstract class BaseState {

    public final int modeNone = 0;
    public final int modeOne = 1;
    public final int modeTwo = 2;
    private int value;
    private int index = -1;

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
