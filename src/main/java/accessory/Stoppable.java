package accessory;

/**
 * A running link that ConnectionManager can end.
 */
public interface Stoppable {
    void release();
}
