package map.view;

import point.AiLinePoint;
import view.MapMarkerView;

/** 路线编辑器 */
public abstract class RouteEditor extends BaseMapView {

  /**
   * Declares the route drawing layer: starting and stopping drawing, adding a point by latitude,
   * longitude and index, reading the last point, and binding a marker view.
   */
  public abstract void startDrawing();

  public abstract void stopDrawing();

  public abstract AiLinePoint getLastPoint();

  public abstract void addPoint(double lat, double lon, int index);

  public abstract void setRoute(MapMarkerView marker);
}
