package view;

/**
 * Reports scaleY and rotationZ together, plus index selection.
 */
public interface GestureListener {
    void onPositionChanged(float scaleY,float rotationZ);
    void onSwipe(int direction);
}
