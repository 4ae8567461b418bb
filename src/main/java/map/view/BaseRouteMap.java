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

  public abstract void setLineValues(List<AckFlightMode> values);

  public abstract void setDroneLinePoints(
      List<AckGetAiLinePoint> refPoints, List<AckGetAiLinePoint> filledPoints);

  public abstract void setSavedLinePoints(List<AiLinePoint> aiPoints, List<AiLinePoint> flightPoints);

  public abstract void setRouteListener(MapMarkerView listener);

  public abstract void clearSelection();

  public abstract void updateMarker(AiLinePoint point, int index);

  public abstract void resetRoute();

  public abstract void removeMarker(AiLinePoint point);

  public abstract void addInterestPointAt(int x, int y);

  /** Draws the heading arrows between waypoints, each with its point's heading. */
  public abstract void showOrientation(int mode);

  /** Arrows along straight legs. */
  public abstract void showStraightLine();

  /** Arrows along curved legs, turning from one point's heading to the next. */
  public abstract void showCurvedLine();

  public abstract void setMapType(int type);

  public abstract void removeRoute();

  /** Takes the heading arrows between waypoints off the map. */
  public abstract void resetOrientation();

  /** Removes the selected point, or the last waypoint when selectedOnly is false. */
  public abstract void deletePoints(boolean selectedOnly);

  public abstract float getTotalDistance();

  public abstract float calculateDistance(AiLinePoint points, AiLinePoint point);

  public abstract List<AiLinePoint> getInterestPoints();

  public abstract AiLinePoint getCurrentPoint();

  public abstract List<AiLinePoint> getWaypoints();

  /** Bearing in degrees from one point to the other. */
  public abstract float getAngle(AiLinePoint from, AiLinePoint to);

  public abstract void refreshPoint(AiLinePoint point);

  /** Shows or hides the line from a waypoint to the interest point it is bound to. */
  public abstract void setBindLineVisible(AiLinePoint point, boolean visible);

  public abstract void setLineVisible(int pointIndex, boolean visible);
  public abstract void moveCamera(double lat, double lng, float zoom, float bearing, int durationMs);

  /** Redraws the first leg, from home to the first waypoint. */
  public abstract void refreshLine();

  // The names the route screens (midaro.AiLineFragment, velvotor.AiLinePresenter, velvotor.AiLineExecutor,
  // midaro.MidaRoFragment) call for the members above.

  /** The map takes taps (adds waypoints) only while editable. */
  public void setEditable(boolean editable) {
    setEnabled(editable);
  }

  public void setMarkerClickable(boolean clickable) {
    if (clickable) {
      refresh();
    } else {
      releaseLayers();
    }
  }

  /** The selected waypoint turns with the given rotation mode. */
  public void updateRotation(int index, int mode) {
    AiLinePoint point = getCurrentPoint();
    if (point != null) {
      point.setRotateIndex(index);
      point.setRotation(mode);
      refreshPoint(point);
    }
  }
}
