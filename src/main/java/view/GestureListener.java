package view;

/**
 * Reports a tap with its position, and a swipe with its direction.
 */
public interface GestureListener {
    void onTap(float x, float y);
    void onSwipe(int direction);
}
