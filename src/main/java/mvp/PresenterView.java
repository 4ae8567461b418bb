package mvp;

/**
 * A screen that a presenter drives.
 */
public interface PresenterView {
}
