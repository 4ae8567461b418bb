package app.model;

/**
 * Outline of a no-fly zone: a circle, a "candy" (a rectangle with two round ends, eight corner
 * points) or an irregular polygon.
 */
public enum ShapeType {
    CANDY,
    CIRCLE,
    IRREGULAR
}
