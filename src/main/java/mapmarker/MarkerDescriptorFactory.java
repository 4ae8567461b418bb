package mapmarker;

/**
 * Base of the map marker icon factories (app.map.marker.MarkerBitmapFactory for Google Maps).
 */
public abstract class MarkerDescriptorFactory {
}
