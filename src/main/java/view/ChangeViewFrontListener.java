package view;

/**
 * Callback a rocker view takes to bring another view to the front; the rocker keeps none.
 */
public interface ChangeViewFrontListener {
}
