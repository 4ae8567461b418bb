package geo;

import java.util.ArrayList;

/** The points of a drawn trail, oldest first. */
public class TrailBuffer<T> extends ArrayList<T> {
}
