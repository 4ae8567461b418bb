package map.view;

public abstract class RouteAnimator extends BaseMapView {

  public abstract void drawAnimatedLine(
      boolean gradient, double startLat, double startLng,
      double endLat, double endLng,
      float startAlt, float endAlt,
      boolean start);

  public abstract void pause();

  public abstract void resume();

  public abstract float computeBearing(double startLat, double startLng, double endLat, double endLng);

  public abstract void moveCameraTo(double lat, double lng, float zoom);

  public abstract void animateCameraTo(double lat, double lng, float zoom);

  public abstract void setCenter(double lat, double lng);

  /** Draws the circle around lat, lng (map coordinates) with the radius in metres. */
  public abstract void drawCircle(double lat, double lng, double radius);

  /** Ground distance in metres between two points (device coordinates). */
  public float getDistance(double lat1, double lng1, double lat2, double lng2) {
    float[] results = new float[1];
    android.location.Location.distanceBetween(lat1, lng1, lat2, lng2, results);
    return results[0];
  }

}
