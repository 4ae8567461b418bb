package drawing;

/**
 * Look of the markers of a map layer (map.view.BaseMapView keeps one; no option is read yet).
 */
public class MarkerStyle {
}
