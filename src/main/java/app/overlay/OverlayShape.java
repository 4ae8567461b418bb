package app.overlay;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.model.ShapeType;

/**
 * One no-fly zone in AMap coordinates, as MapOverlayManager draws it: the centre, the eight candy
 * corners (set as A1..D2; read as the X side A1, A2, B1, B2 and the Y side C1, C2, D1, D2), the
 * no-fly radius, the height-limit radius, the height limit and the points of an irregular zone.
 */
public class OverlayShape {

    private LatLng center;
    private LatLng pointA1;
    private LatLng pointA2;
    private LatLng pointB1;
    private LatLng pointB2;
    private LatLng pointC1;
    private LatLng pointC2;
    private LatLng pointD1;
    private LatLng pointD2;
    private int polygonShape;
    private int heightLimit;
    private int heightLimitRadius;
    private int noflyRadius;
    private final List<LatLng> points = new ArrayList<>();
    private ShapeType shapeType;

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setPointA1(LatLng point) {
        pointA1 = point;
    }

    public void setPointA2(LatLng point) {
        pointA2 = point;
    }

    public void setPointB1(LatLng point) {
        pointB1 = point;
    }

    public void setPointB2(LatLng point) {
        pointB2 = point;
    }

    public void setPointC1(LatLng point) {
        pointC1 = point;
    }

    public void setPointC2(LatLng point) {
        pointC2 = point;
    }

    public void setPointD1(LatLng point) {
        pointD1 = point;
    }

    public void setPointD2(LatLng point) {
        pointD2 = point;
    }

    public LatLng getXA() {
        return pointA1;
    }

    public LatLng getXB() {
        return pointA2;
    }

    public LatLng getXC() {
        return pointB1;
    }

    public LatLng getXD() {
        return pointB2;
    }

    public LatLng getYA() {
        return pointC1;
    }

    public LatLng getYB() {
        return pointC2;
    }

    public LatLng getYC() {
        return pointD1;
    }

    public LatLng getYD() {
        return pointD2;
    }

    public void setPolygonShape(int polygonShape) {
        this.polygonShape = polygonShape;
    }

    public void setHeightLimit(int heightLimit) {
        this.heightLimit = heightLimit;
    }

    public void setHeightLimitRadius(int heightLimitRadius) {
        this.heightLimitRadius = heightLimitRadius;
    }

    public void setNoflyRadius(int noflyRadius) {
        this.noflyRadius = noflyRadius;
    }

    /** The no-fly radius in metres. */
    public int getRadius() {
        return noflyRadius;
    }

    /** The height-limit radius in metres. */
    public int getLimitRadius() {
        return heightLimitRadius;
    }

    /** The height limit of an irregular zone in metres (0: no flying at all). */
    public int getIrregularLimit() {
        return heightLimit;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
    }
}
