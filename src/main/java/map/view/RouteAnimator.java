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

}
