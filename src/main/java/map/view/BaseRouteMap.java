package map.view;

import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

import app.message.AckFlightMode;
import app.message.AckGetAiLinePoint;
import point.AiLinePoint;
import view.MapMarkerView;

/** 画航线 */
public abstract class BaseRouteMap extends BaseMapView {

  protected List<Polyline> polylines = new ArrayList<>();
  protected List<com.amap.api.maps.model.Polyline> amapPolylines = new ArrayList<>();

  public abstract void drawMarkers(List<AckFlightMode> points);

  public abstract void drawSegments(
      List<AckGetAiLinePoint> refPoints, List<AckGetAiLinePoint> filledPoints);

  public abstract void drawLines(List<AiLinePoint> aiPoints, List<AiLinePoint> flightPoints);

  public abstract void setRouteInfo(MapMarkerView openRoute);

  public abstract void clearMarkers();

  public abstract void updateMarker(AiLinePoint point, int index);

  public abstract void resetRoute();

  public abstract void removeMarker(AiLinePoint point);

  public abstract void setSegment(int start, int end);

  public abstract void setZoom(int zoom);

  public abstract void clearRoute();

  public abstract void hideRoute();

  public abstract void setMapType(int type);

  public abstract void showRoute();

  public abstract void startAnimation();

  public abstract void setMarkersVisible(boolean visible);

  public abstract float getTotalDistance();

  public abstract float calculateDistance(AiLinePoint points, AiLinePoint point);

  public abstract List<AiLinePoint> getPoints();

  public abstract AiLinePoint getCurrentPoint();

  public abstract List<AiLinePoint> getPathPoints();

  public abstract float measureDistance(AiLinePoint points, AiLinePoint point);

  public abstract void refreshPoint(AiLinePoint point);

  public abstract void refreshLinkedMarkers(AiLinePoint point,boolean isMulti);

  public abstract void setLineVisible(int pointIndex, boolean visible);
  public abstract void moveCamera(double lat, double lng, float zoom, float bearing, int durationMs);
}
