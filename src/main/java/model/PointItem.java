package model;

/** One numbered point of a saved route, as a button of the point list: state 0 free, 1 chosen, 2 disabled. */
public class PointItem {
    private int number;
    private int state;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
