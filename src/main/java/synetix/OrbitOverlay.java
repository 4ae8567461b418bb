/*
 * Draws an orbit preview on the map: a centre marker, a dashed circle, and a dashed spiral that
 * starts at one radius and ends at another after a full turn. setCenter, animateCameraTo,
 * moveCameraTo and computeBearing pass their coordinates through CoordinateConverter.toMapLatLng,
 * while drawAnimatedLine and drawCircle use map coordinates as given. pause removes only the lines
 * from drawAnimatedLine. resume removes every overlay and drops the centre's AiLinePoint, so the
 * next setCenter builds a new one.
 */
package synetix;

import android.content.Context;
import android.graphics.Point;

import com.briritor.app.x8s.R;
import com.briritor.x8sdk.entity.FLatLng;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import map.view.RouteAnimator;

import app.map.marker.MarkerBitmapFactory;

import point.AiLinePoint;

import geo.GeoUtils;

import geo.CoordinateConverter;

public class OrbitOverlay extends RouteAnimator {
    List<LatLng> points = new ArrayList<>();
    private static final PatternItem DASH = new Dash(20);
    private static final PatternItem GAP = new Gap(20);
    /**
     * Gap first, then dash, 20 px each; the same pattern is used by every line and the circle
     * stroke.
     */
    private static final List<PatternItem> dashPattern = Arrays.asList(GAP, DASH);

    private Marker marker;             //地图上标注
    private Polyline tangentLine;      //Marker到点位切线
    private Polyline dashedLine;       //中心到圆弧起点的虚线
    private Polyline arcLine;          //点位环绕圆弧
    private Polyline chordLine;      //绘制弦
    private Polygon polygon;            //区域多边形
    private Circle circle;
    private Context context;
    private GoogleMap map;
    private MapLocationTracker tracker;

    //中心点状态
    AiLinePoint followState;

    public OrbitOverlay(Context context, GoogleMap map, MapLocationTracker tracker) {
        this.context = context;
        this.map = map;
        this.tracker = tracker;
    }

    @Override
    public void releaseLayers() {

    }

    /**
     * 画虚线路程
     * 该方法的主要目的是在地图上绘制虚线路段。它接受起点和终点的经纬度坐标
     * 起点连接圆弧起点
     */
    @Override
    public void drawAnimatedLine(boolean clockwise,double lat1, double lng1, double lat2, double lng2,float radius1,float radius2, boolean drawSnake) {
        // Old lines are removed first, so a redraw never leaves a previous spiral, chord or
        // connector on the map.
        if (arcLine != null) {
            arcLine.remove();
            arcLine = null;
        }
        if (chordLine != null) {
            chordLine.remove();
            chordLine = null;
        }
        if (dashedLine != null) {
            dashedLine.remove();
            dashedLine = null;
        }

        LatLng startLatLng = new LatLng(lat1, lng1);
        LatLng endLatLng = new LatLng(lat2, lng2);

        // Bearing from start to end as returned by AiCurveUtil.bearing; it is the angle of the
        // spiral's first vertex around the start point.
        float direction = AiCurveUtil.bearing(startLatLng, endLatLng);
        PolylineOptions arcLineOpt = null;
        arcLineOpt = new PolylineOptions();
        arcLineOpt.pattern(dashPattern);

        // 绘制圆弧
        double tmpRadius = 2 * radius1 * Math.PI;
        //计算内部有多少个小点
        float intervalPix = Math.round(tmpRadius / 10d);
        //修正小点个数的范围（50~180）
        intervalPix = intervalPix < 50f ? 50f : intervalPix > 180f ? 180f : intervalPix;
        // Spreads the radius change over intervalPix steps. For example, radius1 100 gives
        // 2π·100/10 ≈ 62.8, rounded to 63, while radius1 20 gives about 12.6, raised to 50. With
        // 63 steps and radius2 163, each step adds 1.
        double intervalRadius = (radius2 - radius1) / intervalPix;

        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        LatLng mapSEPointLatLng = visibleRegion.farLeft, mapWNPointLatLng = visibleRegion.nearRight;
        Point mapSEPointXy = map.getProjection().toScreenLocation(mapSEPointLatLng);
        Point mapWNPointXy = map.getProjection().toScreenLocation(mapWNPointLatLng);
        // Scale from GeoUtils.getPixelScale over the visible width, used to turn the radii into
        // screen offsets.
        float distance = GeoUtils.getPixelScale(mapSEPointLatLng, mapWNPointLatLng, mapWNPointXy.x - mapSEPointXy.x);
        Point markerPointXy = map.getProjection().toScreenLocation(new LatLng(lat1, lng1));
        // The start point is taken through the projection and back; it becomes both the arc's
        // first vertex and one end of the connector line.
        LatLng parallelPoint = map.getProjection().fromScreenLocation(markerPointXy);
        arcLineOpt.add(parallelPoint);
        LatLng start = null, end = null;
        // 遍历每一度的点，绘制圆弧
        for (int i = 0; i <= 360; i++) {
            // The radius grows linearly with i. At i = 0 it is radius1, and at i = 360 the term
            // i/(360/intervalPix) equals intervalPix, giving radius2 (63 steps of 1 from 100 reach
            // 163). The scale and the 1.17 factor then turn it into pixels.
            float offsetX = (float) ((radius1 + i / (360f / intervalPix) * intervalRadius) * distance);
            offsetX *= 1.17f;

            float angle = direction;
            // Anticlockwise steps subtract from direction and wrap back into 0..360. The other branch
            // can exceed 360, which cos and sin accept. Offsets are applied in screen pixels,
            // where y grows downwards.
            if (!clockwise) {
                angle = direction - i;
                if (angle < 0) {
                    angle += 360;
                }
            } else {
                angle = direction + i;
            }

            // Each vertex is placed in screen space around the start point and converted back, so
            // the spiral is computed against the projection at the time of the call.
            Point src = map.getProjection().toScreenLocation(new LatLng(lat1, lng1));
            int destX = (int) (src.x + offsetX * Math.cos(angle * (Math.PI / 180)));
            int destY = (int) (src.y + offsetX * Math.sin(angle * (Math.PI / 180)));
            LatLng markerLatlng = map.getProjection().fromScreenLocation(new Point(destX, destY));

            // The first and last vertices are kept as start and end for the connector and chord
            // lines.
            if (i == 0)
                start = map.getProjection().fromScreenLocation(new Point(destX, destY));
            if (i == 360) {
                end = map.getProjection().fromScreenLocation(new Point(destX, destY));
            }
            arcLineOpt.add(markerLatlng);
        }

        // Connector from the start point to the spiral's first vertex.
        List<LatLng> lineList2 = new ArrayList<>();
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.pattern(dashPattern);
        lineList2.add(parallelPoint);
        lineList2.add(start);
        polylineOptions.addAll(lineList2);
        polylineOptions.color(context.getResources().getColor(R.color.x8_drone_inface_line)).zIndex(50);
        polylineOptions.width(6);
        dashedLine = map.addPolyline(polylineOptions);

        //标记从开始到结束
        if (drawSnake) {
            // A chord from the spiral's first vertex straight to its last is drawn only when
            // drawSnake is true.
            List<LatLng> lineList = new ArrayList<>();
            PolylineOptions polycorLineOpt = new PolylineOptions();
            polycorLineOpt.pattern(dashPattern);
            lineList.add(start);
            lineList.add(end);
            polycorLineOpt.addAll(lineList);
            polycorLineOpt.color(context.getResources().getColor(R.color.x8_drone_inface_line)).zIndex(50);
            polycorLineOpt.width(6);
            chordLine = map.addPolyline(polycorLineOpt);
        }
        //画弧
        arcLine = map.addPolyline(arcLineOpt.width(6));
        arcLine.setColor(context.getResources().getColor(R.color.x8_drone_inface_line));
    }

    /**
     * Removes only the output of drawAnimatedLine; the marker, circle and followState remain.
     */
    @Override
    public void pause() {
        if (arcLine != null) {
            arcLine.remove();
            arcLine = null;
        }
        if (chordLine != null) {
            chordLine.remove();
            chordLine = null;
        }
        if (dashedLine != null) {
            dashedLine.remove();
            dashedLine = null;
        }
    }

    /**
     * Removes every overlay this class draws and drops followState, leaving only the context, map
     * and tracker as set at construction.
     */
    @Override
    public void resume() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }

        if (tangentLine != null) {
            tangentLine.remove();
            tangentLine = null;
        }

        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }

        if (circle != null) {
            circle.remove();
            circle = null;
        }

        // 清空 points 列表
        if (points != null) {
            points.clear();
        }

        // 清空绘制的圆弧
        if (arcLine != null) {
            arcLine.remove();
            arcLine = null;
        }

        if (chordLine != null) {
            chordLine.remove();
            chordLine = null;
        }

        if (dashedLine != null) {
            dashedLine.remove();
            dashedLine = null;
        }

        followState = null;
    }

    /**
     * Both ends go through CoordinateConverter.toMapLatLng before GeoUtils computes the bearing,
     * so callers pass unconverted coordinates.
     */
    @Override
    public float computeBearing(double latitude1, double longitude1, double latitude2, double longitude2) {
        // 根据经纬度计算起点到终点之间的方向角度
        FLatLng cordFrom = CoordinateConverter.toMapLatLng(latitude1, longitude1);
        FLatLng cordTo = CoordinateConverter.toMapLatLng(latitude2, longitude2);
        LatLng fromLatLng = new LatLng(cordFrom.latitude, cordFrom.longitude);
        LatLng toLatLng = new LatLng(cordTo.latitude, cordTo.longitude);
        double angle = GeoUtils.getDistanceAndBearing(fromLatLng, toLatLng).getBearing();
        return (float) angle;
    }

    /**
     * Removing the circle first makes drawCircle build a new one with the given radius;
     * animateCameraTo alone keeps an existing circle's radius.
     */
    @Override
    public void moveCameraTo(double latitude, double longitude, float radius) {
        if (circle != null) {
            circle.remove();
            circle = null;
        }
        animateCameraTo(latitude,longitude,radius);
    }

    @Override
    public void animateCameraTo(double latitude, double longitude, float radius) {
        // Converts the centre and then draws the circle or moves the existing one.
        FLatLng cord = CoordinateConverter.toMapLatLng(latitude, longitude);
        drawCircle(cord.latitude, cord.longitude, radius);
    }


    @Override
    public void setCenter(double latitude, double longitude) {
        // The first call creates the draggable marker, anchored near its bottom, with a new
        // AiLinePoint as its tag. Later calls only move it and keep that state.
        FLatLng cord = CoordinateConverter.toMapLatLng(latitude, longitude);
        LatLng centerPos = new LatLng(cord.latitude, cord.longitude);
        if (marker == null) {
            MarkerBitmapFactory markerBitmapFactory = new MarkerBitmapFactory();
            BitmapDescriptor descriptor = markerBitmapFactory.fromResource(context, R.drawable.x8_img_ai_follow_point2);
            //实例化一个状态
            followState = new AiLinePoint();
            marker = map.addMarker(new MarkerOptions()
                    .position(centerPos)
                    .icon(descriptor)
                    //mark靠下
                    .anchor(0.5f, 0.9f)
                    .draggable(true));
            marker.setTag(followState);
        } else {
            marker.setPosition(new LatLng(cord.latitude, cord.longitude));
        }
    }

    /**
     * Takes map coordinates and a radius in metres. An existing circle is only recentred, and its
     * radius stays until moveCameraTo or resume removes it.
     */
    public void drawCircle(double latitude, double longitude, double radius) {
        if (circle == null) {
            CircleOptions circleOpt = new CircleOptions()
                    .center(new LatLng(latitude, longitude))
                    .radius(radius)
                    .strokePattern(dashPattern)
                    .strokeColor(context.getResources().getColor(R.color.x8_drone_inface_line))
                    .fillColor(fillColor)
                    .strokeWidth(strokeWidth);
            circle = map.addCircle(circleOpt);
        } else {
            circle.setCenter(new LatLng(latitude, longitude));
        }
    }
}
